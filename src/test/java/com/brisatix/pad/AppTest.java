package com.brisatix.pad;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brisatix.pad.service.VoiceService;
import com.brisatix.pad.ui.MainActivity;
import com.brisatix.pad.utils.SPUtils;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Base of the job tests: a fresh stand-in server per test, the app pointed at it through the
 * pad.server property, and the steps a person takes from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class AppTest {
    public static final String PHONE = "13900000001";
    public static final String PASSWORD = "123456";

    protected StandInServer server;
    protected VoiceService voiceService;

    @Before
    public void startServer() throws Exception {
        // Screens of earlier tests in this JVM stay registered on the default EventBus; each test
        // starts with a fresh one, as a fresh process would.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // OkGo's common params live in its singleton; a fresh process starts without them.
        OkGo.getInstance().getCommonParams().urlParamsMap.clear();
        server = StandInServer.start(0);
        System.setProperty("pad.server", "http://127.0.0.1:" + server.port());
        // The host binds the app's own voice service, as the system would on a device.
        Application app = RuntimeEnvironment.getApplication();
        voiceService = Robolectric.setupService(VoiceService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VoiceService.class), voiceService.onBind(null));
    }

    @After
    public void stopServer() {
        // Runs what the last click posted, such as ButterKnife re-enabling clicks.
        idle();
        OkGo.getInstance().cancelAll();
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s. The looper's clock moves
     * on as the real one does, so delayed work (a bubble that hides itself) runs meanwhile.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Inside a route's handler: answers ms later, letting the server's other calls go on. */
    public static void late(Object state, long ms) {
        synchronized (state) {
            try {
                state.wait(ms);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Inside a route's handler: answers once the flag is set, letting the server's other calls go on. */
    public static void until(Object state, boolean[] flag) {
        while (!flag[0]) late(state, 20);
    }

    /** Lets ms of real time pass while the app's looper runs. */
    public static void lapse(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitUntil(ms + " ms", () -> System.currentTimeMillis() > end);
    }

    /** Opens the screen again and leaves it while the route holds back its answer, then lets it come. */
    protected void leaveBeforeAnswer(String route, Class<? extends Activity> screen, Intent intent) {
        boolean[] left = {false};
        StandInServer.Handler h = server.on(route, null);
        server.on(route, r -> {
            until(server.state(), left);
            return h.handle(r);
        });
        Robolectric.buildActivity(screen, intent).setup().pause().stop().destroy();
        left[0] = true;
        lapse(1000);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app at its launcher screen. */
    protected MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Types the account into the open LoginDialog and submits it. */
    protected void logIn(String phone, String password) {
        Dialog login = ShadowDialog.getLatestDialog();
        assertNotNull("login dialog", login);
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.buttn_submit).performClick();
    }

    /**
     * From the app's start, taps a home tile while logged out, logs in through the dialog the
     * tile opens, and returns the started screen, created and resumed.
     */
    protected <T extends Activity> T openTile(int tileId, Class<T> screen) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final MainActivity main = launch();
        main.findViewById(tileId).performClick();
        idle();
        logIn(PHONE, PASSWORD);
        final Intent[] started = new Intent[1];
        waitUntil("the tile's screen", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        // The login also loads the shop data that the screens read; on a device it arrives while
        // the new screen starts.
        waitUntil("the shop data", () -> (boolean) SPUtils.get(main, "isShopData", false));
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }
}
