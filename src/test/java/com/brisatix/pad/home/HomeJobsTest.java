/*
 * Drives the app from its launcher screen through login and into the screens the tiles open,
 * against AppTest's per-test server, whose state the tests read and change. Small helpers gather
 * the texts shown in views and dialogs and wait for a started screen. Checks cover intents, the
 * values stored in SPUtils and what each screen shows. A scanner is simulated with key events, and
 * a bus subscriber records the codes those events produce.
 */
package com.brisatix.pad.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisatix.pad.AppTest;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.event.BarCodeBean;
import com.brisatix.pad.ui.FindClothActivity;
import com.brisatix.pad.ui.HeaderPortraitActivity;
import com.brisatix.pad.ui.MainActivity;
import com.brisatix.pad.ui.MemberActivity;
import com.brisatix.pad.ui.OpenOrderActivity;
import com.brisatix.pad.ui.OrderListActivity;
import com.brisatix.pad.ui.SettingActivity;
import com.brisatix.pad.ui.SmallProgramActivity;
import com.brisatix.pad.ui.TabFunActivity;
import com.brisatix.pad.ui.TestActivity;
import com.brisatix.pad.utils.SPUtils;
import com.brisatix.pad.widget.dialog.LoginDialog;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import standin.StandInServer;

/** Login, home tiles, permissions, scanner and the side screens, from the app's start. */
public class HomeJobsTest extends AppTest {

    /**
     * The server's JSON keeps an id as {"_id":{"$oid":...}}; the app stores this same string as
     * employeeId and merchantId.
     */
    static String oid(JsonObject o) {
        return o.getAsJsonObject("_id").get("$oid").getAsString();
    }

    /** All the texts shown under a view, joined. */
    static String texts(View v) {
        // Depth-first, one text per line, and hidden views included, so contains() checks do not
        // depend on visibility.
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when there is no dialog or the newest one is closed, so waits on
        // dialog text keep polling instead of failing on null.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    private Intent nextStarted(Activity a) {
        final Intent[] started = new Intent[1];
        // Skips the system's permission request, which has no component.
        waitUntil("a started screen", () -> {
            Intent next = shadowOf(a).getNextStartedActivity();
            // Each poll consumes one intent; the first one that names a component ends the wait,
            // and later intents stay queued for the next call.
            if (next != null && next.getComponent() != null) started[0] = next;
            return started[0] != null;
        });
        return started[0];
    }

    /**
     * Tapping tile 2 while logged out first requests READ_PHONE_STATE, and only the grant opens
     * the login dialog. A wrong password brings the server's error in a newer dialog; the right
     * one starts the tile's screen (OrderListActivity, intent 1) and stores the login data.
     */
    @Test
    public void loginGateAsksPhonePermissionRejectsWrongEntryAndReplaysTheTile() {
        MainActivity main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_main_2).getVisibility());
        main.findViewById(R.id.ll_main_2).performClick();
        idle();
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission request went out as an activity start that nothing answers here, so a
        // granted result with code 0x51 is handed to the fragment tagged PermissionUtil.
        main.getFragmentManager().findFragmentByTag("PermissionUtil").onRequestPermissionsResult(0x51,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog);
        assertFalse("empty entry cannot be sent", login.findViewById(R.id.buttn_submit).isEnabled());

        logIn(PHONE, "654321");
        waitUntil("the server's error", () -> dialogText().contains("账号或密码错误"));
        assertTrue(dialogText().contains("登录失败"));
        ShadowDialog.getLatestDialog().dismiss();

        ((android.widget.EditText) login.findViewById(R.id.edt_pwd)).setText(PASSWORD);
        login.findViewById(R.id.buttn_submit).performClick();
        Intent started = nextStarted(main);
        assertEquals(OrderListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("intent", 0));

        JsonObject employee = server.state().employees.get(0);
        JsonObject shop = server.state().shops.get(0);
        String shopName = shop.get("shopName").getAsString();
        TextView name = main.findViewById(R.id.tv_shopname);
        waitUntil("the shop name", () -> shopName.contentEquals(name.getText()));
        assertEquals(oid(employee), SPUtils.get(main, "employeeId", ""));
        assertEquals(oid(shop), SPUtils.get(main, "merchantId", ""));
        assertEquals(server.state().pMid, SPUtils.get(main, "pMid", ""));
        assertEquals(1, SPUtils.get(main, "role", 0));
        // After login the app reports its push registration id, which the server keeps on the
        // employee as channelId.
        waitUntil("the registration id at the server", () -> employee.has("channelId"));
        assertEquals(JPushInterface.getRegistrationID(main), employee.get("channelId").getAsString());
    }

    /**
     * The login answer is held back for a second while the dialog is cancelled; the late answer
     * must still set isLogin and leave the dialog closed.
     */
    @Test
    public void loginClosedBeforeItsAnswer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = launch();
        // on(route, null) yields the route's current handler, so the replacement can wait on the
        // server's thread and then answer exactly as before.
        StandInServer.Handler h = server.on("appApi/login", null);
        server.on("appApi/login", r -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return h.handle(r);
        });
        main.findViewById(R.id.ll_main_8).performClick();
        idle();
        Dialog login = ShadowDialog.getLatestDialog();
        logIn(PHONE, PASSWORD);
        // Back, while the answer is on its way; the answer then closes the dialog once more.
        login.cancel();
        waitUntil("the late answer", () -> (boolean) SPUtils.get(main, "isLogin", false));
        idle();
        assertFalse(login.isShowing());
    }

    /**
     * Phone 13900000002 belongs to two shops, so login offers a list of stores. Picking the second
     * entry must set merchantId, the home shop name and later requests to that shop, and this must
     * still hold after a simulated restart.
     */
    @Test
    public void accountWithTwoStoresLogsIntoTheChosenStore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = launch();
        main.findViewById(R.id.ll_main_8).performClick();
        idle();
        logIn("13900000002", PASSWORD);
        waitUntil("the store choice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        JsonObject second = server.state().shops.get(1);
        assertTrue(dialogText().contains(second.get("shopName").getAsString()));
        // Position 1 is the second row, which the assertions below tie to the shop at index 1 of
        // the server's list.
        choice.getListView().performItemClick(choice.getListView().getChildAt(1), 1, 1);
        Intent started = nextStarted(main);
        assertEquals(MemberActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(oid(second), SPUtils.get(main, "merchantId", ""));
        TextView name = main.findViewById(R.id.tv_shopname);
        waitUntil("the chosen shop's name", () -> second.get("shopName").getAsString().contentEquals(name.getText()));

        // A new start of the process: OkGo begins without common params, PadApplication adds the
        // stored login again, and home shows the cached shop name at once.
        OkGo.getInstance().getCommonParams().urlParamsMap.clear();
        // This calls onCreate again on the same Application; the preferences written above are
        // still there, just as they would be on disk.
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity again = launch();
        assertEquals(second.get("shopName").getAsString(), ((TextView) again.findViewById(R.id.tv_shopname)).getText().toString());
        // Requests still go to the second store: its member list holds 赵六 alone.
        again.findViewById(R.id.ll_main_8).performClick();
        MemberActivity members = Robolectric.buildActivity(MemberActivity.class, nextStarted(again)).setup().get();
        TextView counted = members.findViewById(R.id.tv_member_static);
        // The member header starts with the total, and a total of 1 shows that the list came from
        // the second store.
        waitUntil("the second store's members", () -> counted.getText().toString().startsWith("会员共计1，"));
    }

    /**
     * The server first lacks app_config_region_mode, so setting row 3 is refused with a toast.
     * After the server grants it, pausing and resuming home must fetch the permissions again, and
     * a new settings screen then opens the area fragment.
     */
    @Test
    public void permissionsAreFetchedOnResumeAndTheSettingRowsFollowThem() {
        server.state().permissions.remove("app_config_region_mode");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.ll_main_9).performClick();
        idle();
        logIn(PHONE, PASSWORD);
        Intent settings = nextStarted(home.get());
        // Permissions are stored as one string; app_del_order, which stays granted, shows that the
        // first fetch has finished.
        waitUntil("the permissions", () -> ((String) SPUtils.get(home.get(), "permissions", "")).contains("app_del_order"));
        waitUntil("the shop data", () -> (boolean) SPUtils.get(home.get(), "isShopData", false));

        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        tapSettingRow(screen, 3);
        assertEquals("抱歉您无该操作权限!", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("itemSettingAreaFragment"));

        // Granted on the server; back home the permissions are fetched again.
        server.state().permissions.add("app_config_region_mode");
        // Only onResume is needed, so the same home screen is paused and resumed instead of being
        // created again.
        home.pause().resume();
        waitUntil("the new permission", () -> ((String) SPUtils.get(home.get(), "permissions", "")).contains("app_config_region_mode"));
        screen = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        tapSettingRow(screen, 3);
        idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("itemSettingAreaFragment"));
    }

    private void tapSettingRow(SettingActivity screen, int row) {
        RecyclerView list = screen.findViewById(R.id.rv_setting_list);
        // The RecyclerView adds its rows after setup, so the wait requires more than row children
        // before index row is clicked.
        waitUntil("the setting rows", () -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        idle();
    }

    /**
     * Tile 3 is checked through openTile, which logs in. The other tiles are tapped on a new home
     * screen; the stored login lets each one start at once, and getNextStartedActivity is read
     * right after the click.
     */
    @Test
    public void eachHomeTileOpensItsScreen() {
        SmallProgramActivity small = openTile(R.id.ll_main_3, SmallProgramActivity.class);
        assertEquals("扫码挂牌", ((TextView) small.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) small.findViewById(R.id.tv_body_1)).getText().toString().contains("完成扫码挂牌"));

        MainActivity main = launch();
        // Each entry holds the tile id, the expected screen class and the intent extra; 0 also
        // covers an absent extra, because getIntExtra defaults to 0.
        Object[][] tiles = {{R.id.ll_main_1, OpenOrderActivity.class, 0}, {R.id.ll_main_2, OrderListActivity.class, 1},
                {R.id.ll_main_4, OrderListActivity.class, 2}, {R.id.ll_main_5, OrderListActivity.class, 6},
                {R.id.ll_main_6, OrderListActivity.class, 8}, {R.id.ll_main_7, FindClothActivity.class, 0},
                {R.id.ll_main_8, MemberActivity.class, 0}, {R.id.ll_main_9, SettingActivity.class, 0}};
        for (Object[] tile : tiles) {
            main.findViewById((int) tile[0]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
            assertEquals(tile[2], started.getIntExtra("intent", 0));
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) tile[1], started).setup().get();
            idle();
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void sideScreensOpenWhenStarted() {
        // Screens no tile reaches are built straight from an intent: the portrait screen with an
        // image URL extra, the tab screen, which must show some text, and TestActivity, which must
        // not finish.
        HeaderPortraitActivity portrait = Robolectric.buildActivity(HeaderPortraitActivity.class,
                new Intent().putExtra("imgUrl", "https://img.laundry.example/head.png")).setup().get();
        assertNotNull(portrait.findViewById(R.id.touchImge));
        TabFunActivity tabFun = Robolectric.buildActivity(TabFunActivity.class).setup().get();
        assertTrue(texts(tabFun.findViewById(R.id.ll_list)).length() > 0);
        assertFalse(Robolectric.buildActivity(TestActivity.class).setup().get().isFinishing());
    }

    public static class Scans {
        final List<String> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(BarCodeBean bean) {
            codes.add(bean.getCode());
        }
    }

    private static void type(Activity screen, String code) {
        for (char c : code.toCharArray()) {
            // Expects digits or uppercase letters: digits map to KEYCODE_0 to KEYCODE_9, and a
            // letter maps to an offset from KEYCODE_A with shift set; for example, X becomes
            // KEYCODE_A + 23.
            int key = Character.isDigit(c) ? KeyEvent.KEYCODE_0 + (c - '0') : KeyEvent.KEYCODE_A + (c - 'A');
            int meta = Character.isUpperCase(c) ? KeyEvent.META_SHIFT_ON : 0;
            screen.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, key, 0, meta));
            screen.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, key, 0, meta));
        }
        // A final Enter key down and up ends the code, and the screen then acts on what was typed.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * A numeric scan must arrive as exactly one BarCodeBean on the default EventBus. A code of X
     * followed by an order number must instead start OrderListActivity for that order, which then
     * shows it.
     */
    @Test
    public void scannerCodesBecomeBarCodesOrOpenTheOrder() {
        MemberActivity members = openTile(R.id.ll_main_8, MemberActivity.class);
        Scans scans = new Scans();
        EventBus.getDefault().register(scans);
        // Unregistering in finally keeps the subscriber from outliving a failed assertion and
        // catching later scans.
        try {
            type(members, "123456789");
            assertEquals("[123456789]", scans.codes.toString());
        } finally {
            EventBus.getDefault().unregister(scans);
        }
        JsonObject order = server.state().orders.get(0);
        String orderNo = order.get("orderNo").getAsString();
        type(members, "X" + orderNo);
        // This is read without waiting, since handling the keys starts the screen synchronously.
        Intent started = shadowOf(members).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(orderNo, started.getStringExtra("orderNo"));
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, started).setup().get();
        // The order list fetches the order from the server, so the order number is awaited in
        // fl_order_right.
        waitUntil("the scanned order", () -> texts(list.findViewById(R.id.fl_order_right)).contains(orderNo));
    }
}
