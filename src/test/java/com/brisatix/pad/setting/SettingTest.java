/*
 * Drives the settings screen end to end under Robolectric against the test server. openSettings
 * logs in from the home screen, captures the intent for SettingActivity and builds that activity,
 * and it stores both activities in fields that each test then reads. Tests switch panes with menu,
 * which finds a left-menu row by its label through row and clicks it. They then check on-screen
 * text, toasts and the server's records. Steps that end in an auto-hiding bubble call bubbleGone
 * so the delayed work after the bubble runs before the assertions.
 */
package com.brisatix.pad.setting;

import static com.brisatix.pad.find.FindClothTest.keys;
import static com.brisatix.pad.find.FindClothTest.seen;
import static com.brisatix.pad.find.FindClothTest.tap;
import static com.brisatix.pad.find.FindClothTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisatix.pad.AppTest;
import com.brisatix.pad.R;
import com.brisatix.pad.ui.FindClothActivity;
import com.brisatix.pad.ui.MainActivity;
import com.brisatix.pad.ui.SettingActivity;
import com.brisatix.pad.utils.MD5Utils;
import com.brisatix.pad.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The settings screen from tile 9: menu and logout, password, hanger modes, regions. */
public class SettingTest extends AppTest {
    /**
     * The home screen is kept so its shop-name label can be checked after logout and other tiles
     * can be started from it.
     */
    private MainActivity main;
    private SettingActivity set;

    /** As openTile(R.id.ll_main_9, ...), keeping the home screen. */
    private void openSettings() {
        // Granted before launch, so the app finds the permission held from its first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main = launch();
        main.findViewById(R.id.ll_main_9).performClick();
        idle();
        // Login comes after the tile click; the wait below then sees the settings screen started.
        logIn(PHONE, PASSWORD);
        Intent[] started = new Intent[1];
        // The one-element array carries the intent out of the lambda, because
        // getNextStartedActivity consumes it and the non-null result must be kept from that same
        // call.
        waitUntil("the settings", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        // The shop-data flag in shared preferences is awaited so the home screen's shop name,
        // checked in menuRowsAndLogout, is in place.
        waitUntil("the shop data", () -> (boolean) SPUtils.get(main, "isShopData", false));
        // Built from the captured intent so the screen receives the extras the app put on it.
        set = Robolectric.buildActivity(SettingActivity.class, started[0]).setup().get();
    }

    /** The list or grid row holding the text under root. */
    private static View row(View root, String text) {
        // Climbs from the text view to the child sitting directly under an AbsListView or
        // RecyclerView, which is what performItemClick and findViewById on a row need. The text
        // must lie inside such a list, or the climb runs past the top.
        View v = text(root, text);
        while (!(v.getParent() instanceof AbsListView || v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Clicks a left-menu row by its label, then idles the main looper so the pane switch
     * completes.
     */
    private void menu(String row) {
        row(set.findViewById(R.id.fl_setting_left), row).performClick();
        idle();
    }

    /** Lets an auto-hiding bubble go and its after-hide step run. */
    private static void bubbleGone() {
        // Runs five seconds of delayed main-thread tasks; the bubble's hide delay and its
        // after-hide step must fit in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * The first employee held by the test server, read after the screen acts to check password and
     * deviceNo.
     */
    private JsonObject employee() {
        return server.state().employees.get(0);
    }

    @Test
    public void menuRowsAndLogout() {
        // Removing this permission before login makes the region menu refuse: a toast is shown and
        // no fragment is added.
        server.state().permissions.remove("app_config_region_mode");
        openSettings();
        assertEquals("洁衣坊(文三路店)", ((TextView) main.findViewById(R.id.tv_shopname)).getText().toString());
        assertEquals(PHONE, ((TextView) set.findViewById(R.id.tv_shop_phone)).getText().toString());
        menu("修改登录密码");
        assertTrue(seen(set, "忘记密码？") != null);
        menu("配置挂牌方式");
        waitUntil("the hanger pane", () -> seen(set, "可添加挂牌方式") != null);
        menu("配置分区方式");
        assertEquals("抱歉您无该操作权限!", ShadowToast.getTextOfLatestToast());
        assertNull(set.getSupportFragmentManager().findFragmentByTag("itemSettingAreaFragment"));

        // Logout asks for confirmation; after the success bubble hides, the login flag is cleared,
        // the home screen's shop name is emptied and the settings screen finishes.
        set.findViewById(R.id.ll_outloign).performClick();
        idle();
        tap(set, "我要退出");
        waitUntil("the bubble", () -> seen(set, "注销成功，欢迎您下次登录") != null);
        bubbleGone();
        assertFalse((boolean) SPUtils.get(set, "isLogin", true));
        assertEquals("", ((TextView) main.findViewById(R.id.tv_shopname)).getText().toString());
        assertTrue(set.isFinishing());
        // The server drops the employee's device number on logout.
        assertFalse(employee().has("deviceNo"));
    }

    @Test
    public void passwordChangeLogsOut() {
        openSettings();
        menu("修改登录密码");
        ((EditText) set.findViewById(R.id.edit_oldpwd)).setText("111111");
        // A wrong old password gets the server's error in a dialog, which is closed before the
        // right one is tried.
        tap(set, "下一步");
        waitUntil("the server's message", () -> seen(set, "原密码错误") != null);
        tap(set, "关闭");
        ((EditText) set.findViewById(R.id.edit_oldpwd)).setText(PASSWORD);
        tap(set, "下一步");
        waitUntil("the new-password pane", () -> seen(set, "设置新密码") != null);
        // Empty fields give one toast; 654321 against 654320 gives the mismatch toast; only
        // matching entries reach the server.
        tap(set, "提交");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.edit_oldpwd1)).setText("654321");
        ((EditText) set.findViewById(R.id.edit_newpwd1)).setText("654320");
        tap(set, "提交");
        assertEquals("2次密码不一致请认真填写后提交", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.edit_newpwd1)).setText("654321");
        tap(set, "提交");
        waitUntil("the bubble", () -> seen(set, "修改密码成功，请重新登录") != null);
        bubbleGone();
        // The server keeps the MD5 hex of the new password; case is ignored when comparing the hex
        // strings.
        assertTrue(MD5Utils.encode("654321").equalsIgnoreCase(employee().get("password").getAsString()));
        assertFalse((boolean) SPUtils.get(set, "isLogin", true));
        assertTrue(set.isFinishing());
    }

    @Test
    public void forgotPasswordChecksSmsCode() {
        openSettings();
        menu("修改登录密码");
        tap(set, "忘记密码？");
        tap(set, "获取验证码");
        waitUntil("the code sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server records the code it sent per phone, and typing it from there takes the place
        // of the received SMS.
        keys(set, server.state().checkCodes.get(PHONE));
        // The confirm button sits in the SMS-verification dialog's window, so it is reached
        // through that title's root view.
        seen(set, "短信验证").getRootView().findViewById(R.id.tv_ok).performClick();
        waitUntil("the new-password pane", () -> seen(set, "设置新密码") != null);
        // The server drops a phone's code once it has been checked.
        assertFalse(server.state().checkCodes.containsKey(PHONE));
    }

    @Test
    public void hangerModesSavedAndShownInFindCloth() {
        openSettings();
        // Leaving the pane before it has loaded keeps the configuration.
        menu("配置挂牌方式");
        menu("修改登录密码");
        menu("配置挂牌方式");
        waitUntil("the modes", () -> seen(set, "贴牌") != null);
        AbsListView add = set.findViewById(R.id.gv_add);
        // performItemClick needs both the row view and its adapter position; clicking this mode in
        // the add grid adds it to the configured modes.
        add.performItemClick(row(add, "贴牌"), add.getPositionForView(row(add, "贴牌")), 0);
        idle();
        tap(set, "编辑");
        // In edit mode the marker on this mode's row is tapped; the find-cloth tabs later list
        // this mode first.
        row(set.findViewById(R.id.gv_method), "贴牌").findViewById(R.id.tv_defalut).performClick();
        tap(set, "完成");
        menu("修改登录密码");
        // Three modes on the server show the save has landed after leaving the pane.
        waitUntil("the saved modes", () -> server.state().hangerConfig.getAsJsonArray("hangerMode").size() == 3);

        main.findViewById(R.id.ll_main_7).performClick();
        // Find-cloth is opened from the kept home screen, and its tabs follow the saved modes in
        // order.
        FindClothActivity find = Robolectric.buildActivity(FindClothActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil("the tabs", () -> ((ViewGroup) find.findViewById(R.id.tl_sign)).getChildCount() == 3);
        ViewGroup tabs = find.findViewById(R.id.tl_sign);
        assertEquals("贴牌 挂牌 挂点", ((TextView) tabs.getChildAt(0)).getText() + " " + ((TextView) tabs.getChildAt(1)).getText()
                + " " + ((TextView) tabs.getChildAt(2)).getText());
    }

    @Test
    public void regionsAddEditDelete() {
        openSettings();
        menu("配置分区方式");
        waitUntil("the regions", () -> seen(set, "仓库") != null);
        tap(set, "新增分区");
        // Dialog widgets are looked up from the root view of the dialog's title text.
        View dialog = seen(set, "新增分区").getRootView();
        ((EditText) dialog.findViewById(R.id.edit_eara)).setText("C区");
        // The select row is clicked and the point value filled, so the new row's tv_isguadian
        // reads 是.
        dialog.findViewById(R.id.ll_select).performClick();
        ((EditText) dialog.findViewById(R.id.edit_point)).setText("50");
        tap(set, "确定");
        // The save bubble hides itself before the list reloads with the new row.
        bubbleGone();
        waitUntil("the new row", () -> seen(set, "C区") != null);
        assertEquals("是", ((TextView) row(set.findViewById(R.id.lv_order), "C区").findViewById(R.id.tv_isguadian)).getText());

        row(set.findViewById(R.id.lv_order), "C区").findViewById(R.id.img_edit).performClick();
        idle();
        dialog = seen(set, "编辑分区").getRootView();
        // The edit dialog comes back filled with the stored point value of 50.
        assertEquals("50", ((EditText) dialog.findViewById(R.id.edit_point)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_eara)).setText("D区");
        tap(set, "确定");
        bubbleGone();
        waitUntil("the edited row", () -> seen(set, "D区") != null);

        row(set.findViewById(R.id.lv_order), "D区").findViewById(R.id.img_eelete).performClick();
        idle();
        assertTrue(seen(set, "确定删除该D区?") != null);
        tap(set, "删除");
        bubbleGone();
        waitUntil("the row gone", () -> seen(set, "D区") == null && seen(set, "仓库") != null);
        // Three regions remain on the server, and the list shows three rows once footer rows are
        // left out.
        assertEquals(3, server.state().regions.size());
        ListView list = (ListView) row(set.findViewById(R.id.lv_order), "仓库").getParent();
        assertEquals(3, list.getCount() - list.getFooterViewsCount());

        // Left while the success bubble shows.
        row(set.findViewById(R.id.lv_order), "仓库").findViewById(R.id.img_eelete).performClick();
        idle();
        tap(set, "删除");
        waitUntil("the bubble", () -> seen(set, "删除分区成功") != null);
        // Switching panes while the bubble is showing still completes the delete on the server,
        // leaving two regions.
        menu("修改登录密码");
        bubbleGone();
        assertEquals(2, server.state().regions.size());
    }
}
