/*
 * Drives the app under Robolectric from order entry to the settlement screen, then checks how that
 * screen shows and changes the order, member card, coupon, delivery type, settling method, fees
 * and amount against the server's recorded order. The first test builds the order by hand through
 * OpenOrderActivity and the member drawer, using line, garment and drawer. The later tests start
 * from settle with a phone number and "garment:option" strings, act on the screen, and read
 * results back both from the views and from order() or server.state(). Waits go through until and
 * waitUntil, so each check polls until the asynchronous answers have landed.
 */
package com.brisatix.pad.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisatix.pad.R;
import com.brisatix.pad.bean.DiscountBean;
import com.brisatix.pad.ui.OpenOrderActivity;
import com.brisatix.pad.ui.SettlementActivity;
import com.brisatix.pad.widget.dialog.RechargeCardDialog;
import com.brisatix.pad.widget.dialog.ServiceDetailDialog;
import com.brisatix.pad.widget.dialog.SettleCardlistDialog;
import com.brisatix.pad.widget.dialog.SettleCouponListDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Issue 13, jobs 1-4: the settlement screen loads the order and follows each change. */
public class SettleTest extends SettleBase {
    /**
     * Phone number typed into the member search and passed to settle and userId; the search finds
     * the member 张三.
     */
    private static final String ZHANG = "13800000001";

    /**
     * ListView only has child views for positions on screen, so each position is scrolled into
     * view and idled before its row is read. The child index is i minus the first visible
     * position. Returns the first row whose tv_name equals name, and fails the test if none does.
     */
    private View line(OpenOrderActivity a, String name) {
        ListView list = a.findViewById(R.id.lv_order_detail);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.setSelection(i);
            idle();
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            if (row != null && name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) return row;
        }
        throw new AssertionError("no line " + name);
    }

    /**
     * The order list must grow by exactly one row before the new row is looked up. The line counts
     * as priced once its services text turns visible. A name already in the order would resolve to
     * its first matching row.
     */
    private void garment(OpenOrderActivity a, String name, String option) {
        ListView lines = a.findViewById(R.id.lv_order_detail);
        int before = lines.getAdapter().getCount();
        tapIn(a.findViewById(R.id.listview), name);
        until("line " + name, () -> lines.getAdapter().getCount() == before + 1);
        tapIn(line(a, name).findViewById(R.id.sll_serivce), option);
        until("priced " + name, () -> line(a, name).findViewById(R.id.tv_clothes_services).getVisibility() == View.VISIBLE);
    }

    /** Lets the member drawer slide to its end: its animation runs as frames are drawn. */
    private void drawer(OpenOrderActivity a, boolean open) {
        View root = a.getWindow().getDecorView();
        // The bitmap matches the decor view's size so that every poll below can draw the whole
        // window once more, stepping the drawer along between checks.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        until("drawer " + open, () -> {
            root.draw(canvas);
            return drawer.isDrawerOpen(a.findViewById(R.id.right_drawer_layout)) == open;
        });
    }

    /** Job 1 from tile 1: two dry-cleaned garments for 张三, whose one card is taken at once. */
    @Test
    public void settlementLoadsOrderMemberCardAndCoupons() {
        // Garments can only be tapped once the catalogue's tabs exist, hence the wait on the tab
        // count.
        OpenOrderActivity a = openTile(R.id.ll_main_1, OpenOrderActivity.class);
        until("the catalogue", () -> ((TabLayout) a.findViewById(R.id.tabLayout)).getTabCount() > 0);
        garment(a, "衬衫", "干洗");
        garment(a, "西裤", "干洗");
        // The drawer must be fully open before the number is typed, and fully closed again before
        // the order is opened.
        a.findViewById(R.id.btn_select_member).performClick();
        drawer(a, true);
        ((EditText) a.findViewById(R.id.ed_custom_user_number)).setText(ZHANG);
        ListView members = a.findViewById(R.id.lv_custom_user);
        waitUntil("张三 found", () -> find(members, "张三") != null);
        members.performItemClick(find(members, "张三"), 0, 0);
        drawer(a, false);
        a.findViewById(R.id.tv_open_order).performClick();
        Intent[] started = new Intent[1];
        // The intent is captured inside the poll because getNextStartedActivity removes it from
        // the queue; a second call would give null.
        until("settlement", () -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        // Robolectric does not start activities by itself, so the settlement screen is built from
        // the captured intent.
        SettlementActivity s = Robolectric.buildActivity(SettlementActivity.class, started[0]).setup().get();
        settled(s);
        orderId = s.getmOrderId();

        assertEquals("张三", text(s, R.id.settle_account_tv_name));
        assertEquals("衣物数量: 2件", text(s, R.id.settle_account_tv_clother_number));
        assertEquals("订单金额: ¥33.00", text(s, R.id.tv_order_money));
        // The gold card (85%) is the member's only card: chosen at once; 33.00 * 0.85 = 28.05.
        assertEquals("¥28.05", text(s, R.id.tv_realfree));
        // The saving is the order amount minus the amount due: 33.00 - 28.05 = 4.95.
        assertEquals("共2件 已优惠：4.95元", text(s, R.id.tv_real_hint));
        assertTrue(text(s, R.id.tv_card_hint).startsWith("储值金卡："));
        assertEquals("请选择优惠券", text(s, R.id.tv_coupon_hint));
        assertEquals("立即支付", text(s, R.id.buttn_submit));
    }

    /** Job 1: a coupon spent elsewhere meanwhile answers -3; "已知悉" resets card and coupon. */
    @Test
    public void spentCouponAnswerResetsTheChoice() {
        SettlementActivity s = settle(ZHANG, "衬衫:干洗", "西裤:干洗");
        s.findViewById(R.id.ll_coupon).performClick();
        idle();
        GridView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        JsonObject coupon = null;
        // Picks 张三's 八五折券 in the server's state by its name and userId.$oid. Setting status 1
        // there after the list is already shown makes the pick fail on the server.
        for (JsonObject c : server.state().coupons) if ("八五折券".equals(c.get("name").getAsString()) && userId(ZHANG).equals(c.getAsJsonObject("userId").get("$oid").getAsString())) coupon = c;
        coupon.addProperty("status", 1);
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        waitUntil("the error", () -> dialogWith("已知悉") != null);
        assertNotNull(dialogWith("优惠券不可用"));
        tap("已知悉");
        // After "已知悉" the card is chosen again and the coupon is cleared. The amount goes back to
        // the card-only 28.05, and the hint reads 无 rather than the first-load prompt.
        waitUntil("coupons reloaded", () -> text(s, R.id.tv_coupon_hint).equals("无"));
        settled(s);
        amount(s, "¥28.05");
        assertNotNull(s.mCardId);
        assertEquals(null, s.mCouponId);
    }

    /** Job 2: delivery to the door adds the shop's visit fee, changed on the keypad; at shop drops it. */
    @Test
    public void deliveryTypeAndVisitFee() {
        SettlementActivity s = settle(ZHANG, "衬衫:干洗", "西裤:干洗");
        s.findViewById(R.id.ll_delivertype1).performClick();
        settled(s);
        // Door delivery adds the visit fee on top of the card price: 38.05 - 28.05 = 10.00.
        amount(s, "¥38.05");
        assertEquals(1, order().get("deliverType").getAsInt());
        assertEquals("交付方式：上门送件", text(s, R.id.settle_account_tv_delivery));
        s.findViewById(R.id.detail_ll_delivery).performClick();
        idle();
        keypad("5");
        // Keying 5 replaces the fee: 28.05 + 5.00 = 33.05. The order stores the fee in cents, as
        // 500.
        amount(s, "¥33.05");
        assertEquals("5.00", text(s, R.id.detail_tv_real_delivery));
        assertEquals(500, order().get("onVisitFee").getAsLong());
        // At-shop delivery (type 2) drops the fee, back to 28.05.
        s.findViewById(R.id.ll_delivertype2).performClick();
        settled(s);
        amount(s, "¥28.05");
        assertEquals(2, order().get("deliverType").getAsInt());
    }

    /**
     * getChildAt counts visible children, so i is the i-th row only while the list sits at its
     * top.
     */
    private View row(SettlementActivity s, int i) {
        idle();
        return ((ListView) s.findViewById(R.id.lv_detail)).getChildAt(i);
    }

    /** Job 3: pay after washing, a garment's after-wash fee on the keypad; pay now clears it. */
    @Test
    public void payAfterWashingAndAfterWashFee() {
        SettlementActivity s = settle(ZHANG, "衬衫:干洗", "西裤:干洗");
        s.findViewById(R.id.tv_tab2).performClick();
        // The screen is read only once the server's order holds method 2.
        waitUntil("method 2 saved", () -> order().get("settlingMethod").getAsInt() == 2);
        settled(s);
        assertEquals("去开单", text(s, R.id.buttn_submit));
        assertEquals("结算方式: 洗后结算", text(s, R.id.tv_settlement));
        JsonObject shirt = order().getAsJsonArray("clothes").get(0).getAsJsonObject();
        row(s, 0).findViewById(R.id.ll_detail_iv).performClick();
        waitUntil("after-wash fee marked", () -> shirt.get("hasBackFee").getAsBoolean());
        settled(s);
        // Already paying after washing: nothing to adjust, so no notice.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        row(s, 0).findViewById(R.id.detail_ll).performClick();
        idle();
        keypad("6");
        // The after-wash fee adds to the card price undiscounted: 28.05 + 6.00 = 34.05, saved as
        // 600 cents.
        amount(s, "¥34.05");
        assertEquals(600, shirt.get("backFee").getAsLong());
        assertEquals("6.00", ((TextView) row(s, 0).findViewById(R.id.detail_tv)).getText().toString());
        // Going back to pay now clears the fee flag and removes the 6.00, and the button returns
        // to 立即支付.
        s.findViewById(R.id.tv_tab1).performClick();
        amount(s, "¥28.05");
        assertFalse(shirt.get("hasBackFee").getAsBoolean());
        assertEquals("立即支付", text(s, R.id.buttn_submit));
    }

    /** Job 4: drop the card, take a coupon, see the card's scope, override the amount. */
    @Test
    public void cardCouponScopeAndAmountOverride() {
        SettlementActivity s = settle(ZHANG, "衬衫:干洗", "西裤:干洗");
        s.findViewById(R.id.ll_card).performClick();
        idle();
        GridView cards = shown(SettleCardlistDialog.class).findViewById(R.id.gridView);
        assertTrue(contains(cards, "卡余额："));
        // The first cell is the member's only card, which is already chosen. Tapping it drops the
        // card, so the undiscounted 33.00 is due.
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        amount(s, "¥33.00");
        assertEquals("请选择会员卡", text(s, R.id.tv_card_hint));
        assertEquals(null, s.mCardId);

        s.findViewById(R.id.ll_coupon).performClick();
        idle();
        GridView coupons = shown(SettleCouponListDialog.class).findViewById(R.id.gridView);
        // The coupon gives the same 85% the card did: 33.00 * 0.85 = 28.05.
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        amount(s, "¥28.05");
        assertEquals("八五折券", text(s, R.id.tv_coupon_hint));

        s.findViewById(R.id.ll_card).performClick();
        idle();
        tapIn(shown(SettleCardlistDialog.class).getWindow().getDecorView(), "充值");
        TextView scope = shown(RechargeCardDialog.class).findViewById(R.id.tv_fanwei);
        // tv_fanwei stays empty until the card's scope has loaded. Tapping it then lists the
        // scope, where a discount of 85 reads as 8.5折.
        waitUntil("the card's scope", () -> scope.getText().length() > 0);
        scope.performClick();
        idle();
        assertTrue(contains(shown(ServiceDetailDialog.class).getWindow().getDecorView(), "8.5折"));

        s.findViewById(R.id.rl_order_prcie).performClick();
        idle();
        // Keying 20 overrides the amount. The order saves 2000 cents, and the hint becomes 33.00 -
        // 20.00 = 13.00.
        keypad("20");
        waitUntil("the new amount saved", () -> order().get("realFee").getAsLong() == 2000);
        waitUntil("the hint follows", () -> text(s, R.id.tv_real_hint).equals("共2件 已优惠：13.00元"));
        assertEquals("¥20.00", text(s, R.id.tv_realfree));
    }

    /** Issue 31: a reused row of the card's scope shows no services for a group that has none. */
    @Test
    public void scopeRowWithoutServicesShowsNone() {
        // One discount of 85 with one group, 衣物, holding two subgroups. 上装 lists 衬衫 with one
        // dry-clean option, while 下装 has isAll true and no service array.
        List<DiscountBean> scope = new Gson().fromJson("[{\"discount\":85,\"availableService\":[{\"name\":\"衣物\",\"subs\":["
                + "{\"name\":\"上装\",\"service\":[{\"name\":\"衬衫\",\"dryCleanPrice\":[{\"name\":\"干洗\"}]}]},"
                + "{\"name\":\"下装\",\"isAll\":true}]}]}]", new TypeToken<List<DiscountBean>>() { }.getType());
        ServiceDetailDialog d = new ServiceDetailDialog(launch(), R.style.myDialogTheme, scope);
        d.show();
        idle();
        ListView groups = d.findViewById(R.id.list_service);
        // getView is called directly with no convertView, which gives fresh rows without any
        // layout pass.
        ListView subs = groups.getAdapter().getView(0, null, groups).findViewById(R.id.list_last);
        View shirt = subs.getAdapter().getView(0, null, subs);
        assertEquals("衬衫[干洗]\n", ((TextView) shirt.findViewById(R.id.tv_details)).getText().toString());
        // The row is reused for 下装, as the list does when it scrolls or measures.
        View trousers = subs.getAdapter().getView(1, shirt, subs);
        assertEquals("下装全部", ((TextView) trousers.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("", ((TextView) trousers.findViewById(R.id.tv_details)).getText().toString());
    }

    /** Job 1: no member in the answer stops the loading with a message; leaving while cards load is quiet. */
    @Test
    public void emptyMemberAndLeavingWhileCardsLoad() {
        settle(ZHANG, "衬衫:干洗");
        // Reopens the same order by class name and the mOrderId extra, without going through order
        // entry.
        Intent again = new Intent().putExtra("mOrderId", orderId)
                .setClassName("com.brisatix.pad", SettlementActivity.class.getName());
        // The member lookup now answers null. The handler that on returns is kept and put back
        // once the message has been checked.
        StandInServer.Handler member = server.on("appApi/findUserByParam", r -> null);
        Robolectric.buildActivity(SettlementActivity.class, again).setup();
        waitUntil("the message", () -> "用户信息获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialogWith("请求网络中..."));
        server.on("appApi/findUserByParam", member);

        CountDownLatch asked = new CountDownLatch(1), release = new CountDownLatch(1);
        StandInServer.Handler[] h = new StandInServer.Handler[1];
        // The card request counts down asked, then holds until release, so the screen can be
        // destroyed while the request is open. The 5-second cap ends the hold even if release
        // never comes. It then answers through the previous handler kept in h[0].
        h[0] = server.on("card/getMemberCardsForPay", r -> {
            asked.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return h[0].handle(r);
        });
        ActivityController<SettlementActivity> c = Robolectric.buildActivity(SettlementActivity.class, again).setup();
        waitUntil("the cards asked", () -> asked.getCount() == 0);
        // Pausing, stopping and destroying the screen while its card request is still held.
        c.pause().stop().destroy();
        release.countDown();
        // The answer now arrives after the screen is gone. The test only asks that these 1.5
        // seconds pass without an error reaching it.
        long end = System.currentTimeMillis() + 1500;
        waitUntil("the answer's time", () -> System.currentTimeMillis() > end);
    }
}
