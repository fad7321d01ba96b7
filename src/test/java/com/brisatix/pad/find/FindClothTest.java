package com.brisatix.pad.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brisatix.pad.AppTest;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.AreaBean;
import com.brisatix.pad.ui.FindClothActivity;
import com.brisatix.pad.ui.OrderListActivity;
import com.brisatix.pad.ui.SettingActivity;
import com.brisatix.pad.widget.dialog.RadioDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** Finding an order from tile 7: by hanger code and by the last four digits of a wash mark. */
public class FindClothTest extends AppTest {

    /** The shown view under root whose text is exactly text, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The text as a person sees it: in the newest open dialog that has it, else on the screen. */
    public static TextView seen(Activity screen, String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView t = dialogs.get(i).isShowing() ? text(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (t != null) return t;
        }
        return text(screen.getWindow().getDecorView(), text);
    }

    /** Waits for the text to show, taps it and lets the app react. */
    public static void tap(Activity screen, String text) {
        waitUntil(text, () -> seen(screen, text) != null);
        seen(screen, text).performClick();
        idle();
    }

    /** Types digits on the keys of the open keypad (its display also shows the digits typed). */
    public static void keys(Activity screen, String digits) {
        waitUntil("the keypad", () -> seen(screen, "确定") != null);
        View pad = seen(screen, "确定").getRootView().findViewById(R.id.kayBoardLinearLayout);
        for (char c : digits.toCharArray()) {
            text(pad, String.valueOf(c)).performClick();
            idle();
        }
    }

    /** Taps a field that opens the keypad, types the digits and confirms them. */
    private static void enter(Activity screen, int field, String digits) {
        screen.findViewById(field).performClick();
        idle();
        keys(screen, digits);
        tap(screen, "确定");
    }

    /** The order the screen opened (OrderListActivity, extra intent 8), as its id. */
    private static String openedOrder(Activity screen) {
        Intent[] started = new Intent[1];
        waitUntil("an order screen", () -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(OrderListActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(8, started[0].getIntExtra("intent", 0));
        return started[0].getStringExtra("orderId");
    }

    /** The garment (on the stand-in server) with this field value. */
    private JsonObject garment(String field, String value) {
        for (JsonObject o : server.state().orders)
            for (JsonElement g : o.getAsJsonArray("clothes"))
                if (value.equals(g.getAsJsonObject().get(field).toString().replace("\"", ""))) return g.getAsJsonObject();
        throw new AssertionError("no garment with " + field + " " + value);
    }

    private String orderOf(String field, String value) {
        return garment(field, value).getAsJsonObject("orderId").get("$oid").getAsString();
    }

    @Test
    public void hangerCodeOpensOrder() {
        FindClothActivity find = openTile(R.id.ll_main_7, FindClothActivity.class);
        // The seed configures 挂牌 (default, first tab) and 挂点.
        waitUntil("the mode tabs", () -> seen(find, "挂点") != null);
        assertEquals("挂牌", ((TextView) ((ViewGroup) find.findViewById(R.id.tl_sign)).getChildAt(0)).getText());
        enter(find, R.id.edit_hanger_code, "0815");
        assertEquals("0815", ((TextView) find.findViewById(R.id.tv_handercode4)).getText().toString());
        assertEquals(orderOf("hangerCode", "0815"), openedOrder(find));
        // A code that matches nothing shows the server's message and the screen stays.
        enter(find, R.id.edit_hanger_code, "99");
        assertEquals("99", ((TextView) find.findViewById(R.id.tv_handercode4)).getText().toString());
        waitUntil("the error", () -> seen(find, "牌号找衣查询失败") != null);
        assertEquals("未找到该牌号对应的订单", ((TextView) ((ViewGroup) seen(find, "牌号找衣查询失败").getParent()).getChildAt(1)).getText());
        tap(find, "关闭");

        // A hang point: both hang-point regions are offered, the chosen one goes with the code.
        tap(find, "挂点");
        enter(find, R.id.edit_hanger_code, "16");
        tap(find, "A区");
        tap(find, "确定");
        assertEquals(orderOf("hangerCode", "0016"), openedOrder(find));

        // The screen opened again and left before its configuration arrives.
        leaveBeforeAnswer("hanger/getMerchantHanger", FindClothActivity.class, find.getIntent());
    }

    @Test
    public void noHangerModeOffersSettings() {
        JsonArray modes = server.state().hangerConfig.getAsJsonArray("hangerMode");
        server.state().hangerConfig.add("hangerMode", new JsonArray());
        FindClothActivity find = openTile(R.id.ll_main_7, FindClothActivity.class);
        waitUntil("the prompt", () -> seen(find, "暂无挂牌方式，请进行配置。") != null);
        tap(find, "去配置");
        Intent settings = shadowOf(find).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // Configured there; back here the modes show.
        server.state().hangerConfig.add("hangerMode", modes);
        shadowOf(find).receiveResult(settings, Activity.RESULT_CANCELED, null);
        waitUntil("the mode tabs", () -> seen(find, "挂点") != null);
        assertEquals("挂牌", ((TextView) ((ViewGroup) find.findViewById(R.id.tl_sign)).getChildAt(0)).getText());
    }

    @Test
    public void washMarkOpensOrder() {
        FindClothActivity find = openTile(R.id.ll_main_7, FindClothActivity.class);
        enter(find, R.id.edit_washing_code, "0021");
        assertEquals(orderOf("washingMark", "100000021"), openedOrder(find));

        // Three garments end in 0031; the one with an old short mark gets no button.
        garment("washingMark", "100000022").addProperty("washingMark", "20031");
        garment("washingMark", "100000041").addProperty("washingMark", "100010031");
        enter(find, R.id.edit_washing_code, "0031");
        tap(find, " 10001 0 031");
        assertEquals(orderOf("washingMark", "100010031"), openedOrder(find));
    }

    /** Issue 31: a radio dialog built with context and theme alone shows its choices. */
    @Test
    public void radioDialogFromContextAndThemeShows() {
        RadioDialog<AreaBean.ListBean> d = new RadioDialog<>(launch(), R.style.myDialogTheme);
        d.setRadioDatas(Collections.singletonList(new Gson().fromJson("{\"name\":\"A区\"}", AreaBean.ListBean.class)));
        d.show();
        idle();
        assertEquals("A区", ((TextView) ((RadioGroup) d.findViewById(R.id.rg)).getChildAt(0)).getText().toString());
    }
}
