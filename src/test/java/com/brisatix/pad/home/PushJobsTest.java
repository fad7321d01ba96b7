/*
 * Drives the logged-in app with JPush custom-message broadcasts and checks what each message type
 * leads to: speech recorded in SpeechSynthesizer.SPOKEN, notifications, started services and
 * screens, EventBus events and the logout prompt. Every test calls loggedIn first; it sets the
 * home controller that later steps reuse and clears SPOKEN, so only speech caused by the test's
 * own pushes is counted. push and deliver build the broadcast. notified, started and topActivity
 * read or arrange Robolectric shadow state. The last test binds a recording Printer as the print
 * service and checks the printed text and the pictures sent to the customer display.
 */
package com.brisatix.pad.home;

import static com.brisatix.pad.home.HomeJobsTest.dialogText;
import static com.brisatix.pad.home.HomeJobsTest.oid;
import static com.brisatix.pad.home.HomeJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.brisatix.pad.AppTest;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.OrderPayBean;
import com.brisatix.pad.bean.event.UpDataListEvent;
import com.brisatix.pad.bean.jpushbean.JReceiverBean;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.service.TakeGarmentService;
import com.brisatix.pad.ui.MainActivity;
import com.brisatix.pad.ui.OrderListActivity;
import com.brisatix.pad.ui.TakeClotheNoticeActivity;
import com.brisatix.pad.ui.itemfragment.netaboutfragment.ItemNetAboutLeftFragment;
import com.brisatix.pad.utils.SPUtils;
import com.brisatix.pad.widget.dialog.OpenOrderDialog;
import com.brisatix.pad.widget.dialog.TabPayDialog;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechSynthesizer;
import com.lzy.okgo.model.HttpParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/** Push messages, voice, printing and the customer display, with the app logged in. */
public class PushJobsTest extends AppTest {
    /**
     * The Robolectric application. Broadcasts, started services and screens, notifications and
     * granted permissions are all sent, read or set through it or its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set by loggedIn. The force-logout test hands the relaunch intent to this running home screen
     * through it.
     */
    private ActivityController<MainActivity> home;

    /** From the app's start: tile 3 while logged out, the login, then back on the home screen. */
    private MainActivity loggedIn() {
        // Granted before the home screen is built, so its startup already sees the permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.ll_main_3).performClick();
        idle();
        logIn(PHONE, PASSWORD);
        // Waits until the app has stored isShopData as true; every test starts from this point.
        waitUntil("the shop data", () -> (boolean) SPUtils.get(app, "isShopData", false));
        // Drops the next started-screen intent from the queue, so later lookups of started screens
        // begin after it.
        shadowOf(home.get()).getNextStartedActivity();
        // Speech from the login is cleared, because the tests compare the whole SPOKEN list with
        // exactly what they pushed.
        SpeechSynthesizer.SPOKEN.clear();
        return home.get();
    }

    /** The JPush service delivering a custom message, as it does on a device. */
    private void push(int type, String message, String data) {
        // Running the main looper after the broadcast means the receiver, and anything it posts,
        // has run before the caller asserts.
        deliver(type, message, data);
        idle();
    }

    /** Delivers a message without letting the main looper run. */
    private void deliver(int type, String message, String data) {
        // The extra is JSON with type, the current ts and data, where data is itself JSON text
        // stored as a string. For example, push(11, "a", "") sends
        // {"type":11,"ts":<now>,"data":""}.
        JsonObject extra = new JsonObject();
        extra.addProperty("type", type);
        extra.addProperty("ts", System.currentTimeMillis());
        extra.addProperty("data", data);
        // The JPush action plus the package-name category address the broadcast to the app's JPush
        // receiver; the message text goes in EXTRA_MESSAGE.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message).putExtra(JPushInterface.EXTRA_EXTRA, extra.toString()));
    }

    /**
     * Builds a one-key object id: idJson("orderId", "o4") gives {"orderId":{"$oid":"o4"}}.
     */
    private static String idJson(String key, String id) {
        return "{\"" + key + "\":{\"$oid\":\"" + id + "\"}}";
    }

    /** The notification showing this text, or null. */
    private Notification notified(String text) {
        // Matches the content text exactly. Notifications with no content text are skipped, and
        // the first match in the shadow's list is returned.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (shadowOf(n).getContentText() != null && text.equals(shadowOf(n).getContentText().toString())) {
                return n;
            }
        }
        return null;
    }

    /** The next started service or screen of this class, skipping others. */
    private Intent started(boolean service, Class<?> cls) {
        Intent i;
        // Each call drains the queue up to the first match. Intents of other classes passed on the
        // way are gone for later calls. Returns null once the queue is empty.
        while ((i = service ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    private void topActivity(Class<?> screen) {
        // The shadow ActivityManager gets a single task whose top is this screen, so the app finds
        // this screen in front when it reads the running tasks.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, screen);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
    }

    @Test
    public void newOrderIsSpokenAndItsNotificationOpensTheOnlineBookingAtThatOrder() {
        loggedIn();
        JsonObject order = server.state().orders.get(5);
        String orderNo = order.get("orderNo").getAsString();
        // Two type-1 pushes in a row. Each is spoken and notified, and each notification keeps its
        // own order id.
        push(1, "您有新的网约订单", idJson("orderId", oid(order)));
        push(1, "又有新的网约订单", idJson("orderId", oid(server.state().orders.get(1))));
        assertEquals(Arrays.asList("您有新的网约订单", "又有新的网约订单"), SpeechSynthesizer.SPOKEN);
        // The older notification still opens its own order.
        Notification n = notified("您有新的网约订单");
        // The PendingIntent keeps the intent it would launch. Building OrderListActivity from it
        // should open the online-booking fragment at that order.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, open).setup().get();
        assertTrue(list.getSupportFragmentManager().findFragmentByTag("itemOrderLeftFragment") instanceof ItemNetAboutLeftFragment);
        waitUntil("the pushed order", () -> texts(list.findViewById(R.id.fl_order_right)).contains(orderNo));
    }

    @Test
    public void takeClothesNoticesAreSpokenNotifiedAndShownOneAtATime() {
        loggedIn();
        JsonObject first = server.state().orders.get(2);
        JsonObject second = server.state().orders.get(3);
        // Type-13 data carries name, phone, count and the order. orderNo is spliced in through the
        // JsonElement's toString, so its quotes come with it.
        push(13, "顾客张三的衣物已洗好", "{\"name\":\"张三\",\"phone\":\"13800000001\",\"count\":2,\"orderNo\":"
                + first.get("orderNo") + ",\"orderId\":{\"$oid\":\"" + oid(first) + "\"}}");
        assertEquals(Arrays.asList("顾客张三的衣物已洗好"), SpeechSynthesizer.SPOKEN);
        assertNotNull(notified("顾客张三的衣物已洗好"));
        // Runs the service start that the push caused. The startId rises by one with each later
        // start command.
        ServiceController<TakeGarmentService> service = Robolectric.buildService(TakeGarmentService.class,
                started(true, TakeGarmentService.class)).create().startCommand(0, 1);
        // The notice screen is started by the service, so it is looked for only after the service
        // has run its command.
        Intent shown = started(false, TakeClotheNoticeActivity.class);
        TakeClotheNoticeActivity notice = Robolectric.buildActivity(TakeClotheNoticeActivity.class, shown).setup().get();
        String text = texts(notice.getWindow().getDecorView());
        assertTrue(text, text.contains("顾客：张三（13800000001）") && text.contains("订单：" + first.get("orderNo"))
                && text.contains("衣物：已洗好2件"));

        // A second notice waits while the first is on screen, and follows when it is put off.
        topActivity(TakeClotheNoticeActivity.class);
        push(13, "顾客李四的衣物已洗好", "{\"name\":\"李四\",\"count\":1,\"orderNo\":" + second.get("orderNo")
                + ",\"orderId\":{\"$oid\":\"" + oid(second) + "\"}}");
        // The second push started the service again. With the first notice on top, running that
        // start shows no new screen.
        service.withIntent(started(true, TakeGarmentService.class)).startCommand(0, 2);
        assertNull(started(false, TakeClotheNoticeActivity.class));
        notice.findViewById(R.id.tv_later).performClick();
        assertTrue(notice.isFinishing());
        // Putting the first notice off leads to another service start. Running it now shows the
        // waiting notice.
        service.withIntent(started(true, TakeGarmentService.class)).startCommand(0, 3);
        shown = started(false, TakeClotheNoticeActivity.class);
        notice = Robolectric.buildActivity(TakeClotheNoticeActivity.class, shown).setup().get();
        assertTrue(texts(notice.getWindow().getDecorView()).contains("顾客：李四"));
    }

    @Test
    public void spokenMessagesAreSpokenInOrder() {
        loggedIn();
        // Two arrive together, while the synthesizer for the first is still starting.
        deliver(11, "第一条", "");
        deliver(11, "第二条", "");
        idle();
        push(11, "第三条", "");
        assertEquals(Arrays.asList("第一条", "第二条", "第三条"), SpeechSynthesizer.SPOKEN);
    }

    /**
     * Subscriber that turns each event into one string, in arrival order, so the test can compare
     * a single list.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(JReceiverBean e) {
            got.add("order " + e.getOrderId().get$oid());
        }

        @Subscribe
        public void on(OrderPayBean e) {
            // Gson leaves out null fields. For the type-7 push only orderId is set, which gives
            // {"orderId":"o7"}.
            got.add("paid " + new com.google.gson.Gson().toJson(e));
        }

        @Subscribe
        public void on(UpDataListEvent e) {
            got.add("list " + e.getType());
        }
    }

    @Test
    public void pushesPostTheirEventsAndPaymentArrivalClosesThePayDialog() {
        MainActivity main = loggedIn();
        JsonObject order = server.state().orders.get(1);
        HttpParams params = new HttpParams();
        // Amounts are in hundredths: 2500 is 25.00, as the spoken payment text for type 14 shows.
        params.put("fee", 2500L);
        params.put("divFee", 2500L);
        params.put("userId", order.getAsJsonObject("userId").get("$oid").getAsString());
        params.put("orderId", oid(order));
        TabPayDialog pay = new TabPayDialog(1, params, Urls.URL_orderPay, Urls.URL_qrPay_getPayUrl, main, R.style.myDialogTheme);
        pay.show();
        boolean[] paid = new boolean[1];
        pay.setOnClickListener(new TabPayDialog.OnClickListener() {
            @Override
            public void success() {
                paid[0] = true;
            }

            @Override
            public void error() {
            }
        });
        Events events = new Events();
        // Registered only around the pushes and removed in finally, so a failing assertion leaves
        // no subscriber on the shared default bus.
        EventBus.getDefault().register(events);
        try {
            // Types 4, 7 and 12 post a JReceiverBean, an OrderPayBean and an UpDataListEvent of
            // type 19, and none of them shows a notification.
            push(4, "m4", idJson("orderId", "o4"));
            push(7, "m7", idJson("orderId", "o7"));
            push(12, "m12", "");
            assertEquals(Arrays.asList("order o4", "paid {\"orderId\":\"o7\"}", "list 19"), events.got);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertNull(notified("m4"));
        assertNull(notified("m7"));
        assertNull(notified("m12"));

        // Type 14 with price 2500 is spoken as a payment of 25.00. No notification follows.
        push(14, "m14", "{\"orderType\":1,\"orderNo\":" + order.get("orderNo") + ",\"price\":2500}");
        assertTrue(SpeechSynthesizer.SPOKEN.toString(), SpeechSynthesizer.SPOKEN.get(0).contains("成功支付25.00元"));
        assertNull(notified("m14"));
        // Five seconds of main-looper time let the pay dialog's delayed close run; by then the
        // success callback has set paid[0].
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(pay.isShowing());
        assertTrue(paid[0]);
    }

    @Test
    public void forceLogoutForThisEmployeeShowsTheDialogAlsoFromAnotherScreen() {
        MainActivity main = loggedIn();
        String employeeId = (String) SPUtils.get(main, "employeeId", "");
        String merchantId = (String) SPUtils.get(main, "merchantId", "");
        // Another screen is in front, so home has to be relaunched by an intent and not simply
        // found on top.
        topActivity(OrderListActivity.class);
        // Type 8 for another employee of the same merchant, with lt 0, leaves this login in place.
        push(8, "", "{\"employeeId\":{\"$oid\":\"other\"},\"merchantId\":{\"$oid\":\"" + merchantId + "\"},\"lt\":0}");
        assertTrue((boolean) SPUtils.get(main, "isLogin", false));

        // With this employee's own id and a current lt, the login flag is cleared and home is
        // started again.
        push(8, "", "{\"employeeId\":{\"$oid\":\"" + employeeId + "\"},\"merchantId\":{\"$oid\":\"" + merchantId
                + "\"},\"lt\":" + System.currentTimeMillis() + "}");
        assertFalse((boolean) SPUtils.get(main, "isLogin", false));
        Intent again = started(false, MainActivity.class);
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        // singleTask: the running home screen gets the intent.
        home.newIntent(again);
        idle();
        assertTrue(dialogText(), dialogText().contains("您的帐号刚刚在另外一台设备登录"));

        // Logged out, a tile asks for the login again.
        main.findViewById(R.id.ll_main_2).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.brisatix.pad.widget.dialog.LoginDialog);
    }

    @Test
    public void registrationIdBroadcastIsReported() {
        loggedIn();
        // The registration broadcast carries no message text. The app reports the id to the
        // server, which stores it on the first employee as channelId.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a1b2c3d4e5"));
        JsonObject employee = server.state().employees.get(0);
        waitUntil("the new id at the server", () -> employee.has("channelId")
                && "1a0018970a1b2c3d4e5".equals(employee.get("channelId").getAsString()));
    }

    /** Plays the Sunmi printer service: records what is printed and shown on the customer display. */
    public static class Printer extends IWoyouService.Stub {
        /**
         * Holds the text from printText, plus one newline per lineWrap whatever its count, in call
         * order. The test clears it between tickets.
         */
        public final StringBuilder printed = new StringBuilder();
        /**
         * Strings and bitmaps sent to the customer display, in call order. The last entry is the
         * current picture.
         */
        final List<Object> shown = new ArrayList<>();

        public void printerInit(ICallback c) {
        }

        public void setAlignment(int a, ICallback c) {
        }

        public void printText(String t, ICallback c) {
            printed.append(t);
        }

        public void lineWrap(int n, ICallback c) {
            printed.append("\n");
        }

        public void sendLCDString(String s, ICallback c) {
            shown.add(s);
        }

        public void sendLCDBitmap(Bitmap b, ICallback c) {
            shown.add(b);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sunmiPrintsBothTicketsAndShowsWelcomeAndPayCode() {
        // Set before the home screen starts, so any model check made at startup already sees this
        // model.
        ShadowBuild.setModel("T1mini");
        Printer printer = new Printer();
        Intent printService = new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5");
        // Binding with this action and package returns the Printer stub as the bound service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(printService,
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.IWoyouService"), printer);
        MainActivity main = loggedIn();
        // The first display output after login is the welcome string.
        assertEquals("欢迎光临", printer.shown.get(0));

        JsonObject order = server.state().orders.get(0);
        String orderNo = order.get("orderNo").getAsString();
        OpenOrderDialog done = new OpenOrderDialog("张三", "13800000001", oid(order), main, R.style.myDialogTheme);
        done.show();
        TextView no = done.findViewById(R.id.tv_open1);
        waitUntil("the order", () -> orderNo.contentEquals(no.getText()));
        done.findViewById(R.id.buttn_print_user).performClick();
        String shopName = server.state().shops.get(0).get("shopName").getAsString();
        // Each ticket starts with the shop name and the ticket label, each followed by a lineWrap
        // newline.
        assertTrue(printer.printed.toString(), printer.printed.toString().startsWith(shopName + "\n顾客联\n"));
        assertTrue(printer.printed.toString().contains("订单号：" + orderNo));
        // Cleared so that the second ticket's check reads only its own output.
        printer.printed.setLength(0);
        idle();
        done.findViewById(R.id.buttn_print_boss).performClick();
        assertTrue(printer.printed.toString(), printer.printed.toString().startsWith(shopName + "\n商家联\n"));
        assertTrue(printer.printed.toString().contains("顾客签字"));
        done.dismiss();

        JsonObject unpaid = server.state().orders.get(1);
        HttpParams params = new HttpParams();
        params.put("fee", 2500L);
        params.put("userId", unpaid.getAsJsonObject("userId").get("$oid").getAsString());
        params.put("orderId", oid(unpaid));
        TabPayDialog pay = new TabPayDialog(1, params, Urls.URL_orderPay, Urls.URL_qrPay_getPayUrl, main, R.style.myDialogTheme);
        pay.show();
        idle();
        // Choosing the second tab sends a pay-code picture to the display; the wait is for a
        // Bitmap as the last display entry.
        pay.findViewById(R.id.ll_tab2).performClick();
        waitUntil("the pay code on the display", () -> printer.shown.get(printer.shown.size() - 1) instanceof Bitmap);
        // The price and 微信支付 are drawn right of the 40 px code, inside the picture.
        Bitmap shown = (Bitmap) printer.shown.get(printer.shown.size() - 1);
        // The bottom-right pixel is taken as the background. The scan starts at x 48, past the 40
        // px code, and any pixel there that differs from the background counts as drawn price
        // text.
        int background = shown.getPixel(shown.getWidth() - 1, shown.getHeight() - 1);
        boolean drawn = false;
        for (int x = 48; x < shown.getWidth(); x++)
            for (int y = 0; y < shown.getHeight(); y++) drawn |= shown.getPixel(x, y) != background;
        assertTrue(drawn);
    }
}
