/*
 * Opens the member screen from home tile 8 and drives it against the test server's state, checking
 * both the screen and the server's records after each action. open() sets the field a, and every
 * test calls it before the pick, text and names helpers read a. Several tests wrap a route: the
 * handler returned by server.on(route, null) is kept, and a replacement that fails, delays or
 * blocks calls it afterwards. slow() packages the delay case and returns the kept handler so it
 * can be put back. Other helpers find dialogs and views by shown text, wait for the OkGo client's
 * dispatcher to go idle, and advance the main looper past self-hiding success bubbles.
 */
package com.brisatix.pad.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisatix.pad.AppTest;
import com.brisatix.pad.R;
import com.brisatix.pad.ui.MemberActivity;
import com.brisatix.pad.ui.OpenOrderActivity;
import com.brisatix.pad.ui.OrderListActivity;
import com.brisatix.pad.utils.SPUtils;
import com.brisatix.pad.widget.dialog.CardRecordDialog;
import com.brisatix.pad.widget.dialog.ChangeCardDialog;
import com.brisatix.pad.widget.dialog.CouponDetailDialog;
import com.brisatix.pad.widget.dialog.DeductionCardDialog;
import com.brisatix.pad.widget.dialog.FillingMoneyCardDialog;
import com.brisatix.pad.widget.dialog.HandleCardDialog;
import com.brisatix.pad.widget.dialog.HandleCouponDialog;
import com.brisatix.pad.widget.dialog.HistoricalRecordDialog;
import com.brisatix.pad.widget.dialog.MemberCardListDialog;
import com.brisatix.pad.widget.dialog.MemberCouponListDialog;
import com.brisatix.pad.widget.dialog.ModifyMemberDialog;
import com.brisatix.pad.widget.dialog.RechargeCardDialog;
import com.brisatix.pad.widget.dialog.SerivceKeyboardDialog;
import com.brisatix.pad.widget.dialog.StopCardDialog;
import com.brisatix.pad.widget.dialog.TabPayDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The member screen's jobs from tile 8: list, add, detail, edit and delete, selling and recharging
 * cards, card operations, coupons and debts. Each test ends idle, so ButterKnife's click debounce
 * is re-armed before the next test taps its tile.
 */
public class MemberJobsTest extends AppTest {
    /**
     * The member screen under test, set by open(). pick, names, text, cardList and userId all read
     * the screen through it.
     */
    private MemberActivity a;

    @Test
    public void listByTypeSearchPagesAndStatistics() {
        String mid = server.state().shops.get(0).getAsJsonObject("_id").get("$oid").getAsString();
        // Sixteen members without cards are added to the three already in the shop, hence the 19
        // total and 17 walk-in customers in the statistics line.
        for (int i = 0; i < 16; i++) server.state().createMember(mid, "1370000" + (1000 + i), "散客" + i);
        open();
        assertEquals("会员共计19，持卡2个，散客17个，其他0个", text(R.id.tv_member_static));
        assertEquals("[李四, 张三]", names().toString());
        a.findViewById(R.id.tv_tab2).performClick();
        // Tab 2 lists the members without cards: page one holds 15 of the 17, and scrolling to
        // position 15 loads page two with the other 2.
        waitUntil("page one of tab 2", () -> names().size() == 15);
        RecyclerView rv = a.findViewById(R.id.rv_list);
        rv.scrollToPosition(15);
        waitUntil("page two", () -> names().size() == 17);
        assertEquals("王五", names().get(16));
        ((EditText) a.findViewById(R.id.edit_clear)).setText("散客1");
        // The search text matches the member names ending in 1 and in 10 through 15, which gives
        // 7.
        waitUntil("the search", () -> names().size() == 7);
        a.findViewById(R.id.tv_tab1).performClick();
        waitUntil("tab 1 again", () -> names().equals(java.util.Arrays.asList("李四", "张三")));
        // Going back to tab 1 also empties the search box.
        assertEquals("", text(R.id.edit_clear));
    }

    @Test
    public void searchWhileAPageLoadsAndAfterAFailedSearch() {
        String mid = server.state().shops.get(0).getAsJsonObject("_id").get("$oid").getAsString();
        for (int i = 0; i < 16; i++) server.state().createMember(mid, "1370000" + (1000 + i), "散客" + i);
        boolean[] down = {false}, pageTwo = {false};
        StandInServer.Handler list = server.on("appApi/getMemberList", null);
        // The replacement fails while down[0] is set, and holds back the answer for page two
        // through late(..., 1500) while recording that page two was asked for.
        server.on("appApi/getMemberList", r -> {
            if (down[0]) throw new RuntimeException("down");
            if (r.i("pageIndex", 1) == 2) {
                pageTwo[0] = true;
                late(server.state(), 1500);
            }
            return list.handle(r);
        });
        open();
        a.findViewById(R.id.tv_tab2).performClick();
        waitUntil("page one of tab 2", () -> names().size() == 15);
        ((RecyclerView) a.findViewById(R.id.rv_list)).scrollToPosition(15);
        waitUntil("page two asked", () -> pageTwo[0]);
        // Typed while page two loads: that page does not join the search's answer.
        ((EditText) a.findViewById(R.id.edit_clear)).setText("散客1");
        waitUntil("the search", () -> names().size() == 7);
        // The late page two arrives during this wait, and the list still holds only the 7 search
        // results.
        lapse(2000);
        assertEquals(7, names().size());
        // A failed search does not stop the next one.
        down[0] = true;
        ((EditText) a.findViewById(R.id.edit_clear)).setText("散客2");
        waitUntil("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        down[0] = false;
        ((EditText) a.findViewById(R.id.edit_clear)).setText("散客3");
        // Only the member ending in 3 contains the new search text; "…13" does not contain it as a
        // substring.
        waitUntil("the next search", () -> names().equals(java.util.Arrays.asList("散客3")));
    }

    @Test
    public void pulledToRefreshWhilePageTwoLoads() {
        String mid = server.state().shops.get(0).getAsJsonObject("_id").get("$oid").getAsString();
        for (int i = 0; i < 16; i++) server.state().createMember(mid, "1370000" + (1000 + i), "散客" + i);
        boolean[] slow = {false}, pageTwo = {false};
        StandInServer.Handler list = server.on("appApi/getMemberList", null);
        server.on("appApi/getMemberList", r -> {
            // pageTwo stays true once set. The delays apply only after slow[0] is set, so opening
            // the screen and page one of tab 2 load at normal speed.
            pageTwo[0] |= r.i("pageIndex", 1) == 2;
            // Page two answers first, then the refreshed page one.
            if (slow[0]) late(server.state(), r.i("pageIndex", 1) == 2 ? 800 : 1600);
            return list.handle(r);
        });
        open();
        a.findViewById(R.id.tv_tab2).performClick();
        waitUntil("page one of tab 2", () -> names().size() == 15);
        String first = names().get(0);
        slow[0] = true;
        ((RecyclerView) a.findViewById(R.id.rv_list)).scrollToPosition(15);
        waitUntil("page two asked", () -> pageTwo[0]);
        ((SwipeRefreshLayout.OnRefreshListener) a.getSupportFragmentManager().findFragmentByTag("itemMemberLeftFragment")).onRefresh();
        lapse(2500);
        // Page two answers at 800 ms and the refreshed page one at 1600 ms; after 2500 ms the list
        // still starts with the same first member.
        assertEquals(first, names().get(0));
    }

    @Test
    public void aFailedMemberLoadKeepsTheShownMember() {
        boolean[] down = {false};
        StandInServer.Handler find = server.on("appApi/findUserByParam", null);
        server.on("appApi/findUserByParam", r -> {
            if (down[0]) throw new RuntimeException("down");
            return find.handle(r);
        });
        open();
        pick("张三");
        // Loading 李四 fails: 张三 stays shown, and stays the one the actions work on.
        down[0] = true;
        ((RecyclerView) a.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(names().indexOf("李四")).itemView.performClick();
        waitUntil("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("张三", text(R.id.tv_userName));
        a.findViewById(R.id.tv_create_order).performClick();
        // The new-order action still sends the first member's userId, so the failed load did not
        // change the selected member.
        assertEquals(userId("13800000001"), shadowOf(a).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void leavingBeforeTheAnswersArrive() {
        open();
        boolean[] left = {false};
        for (String route : new String[]{"member/getMemberStatisticsInfo", "appApi/findUserByParam"}) {
            StandInServer.Handler h = server.on(route, null);
            server.on(route, r -> {
                // Each wrapped answer is held until left[0] is set, so the detail and statistics
                // answers arrive only after the screen is destroyed.
                until(server.state(), left);
                return h.handle(r);
            });
        }
        // The screen opened again, a member tapped, and left.
        ActivityController<MemberActivity> again = Robolectric.buildActivity(MemberActivity.class, a.getIntent()).setup();
        RecyclerView rv = again.get().findViewById(R.id.rv_list);
        waitUntil("the list", () -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The second screen is destroyed while its answers are held; the following lapse lets them
        // arrive, and the test passes if nothing fails on the gone screen.
        again.pause().stop().destroy();
        left[0] = true;
        lapse(1000);
    }

    @Test
    public void addMemberWithDistrictPicker() {
        open();
        a.findViewById(R.id.ll_add).performClick();
        idle();
        Dialog add = dialogWith("保存");
        ((EditText) add.findViewById(R.id.edt_user_phone)).setText("1380000");
        // A 7-digit phone is refused by the app itself with a toast; the empty phone below goes to
        // the server, which answers with a prompt.
        tap("保存");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edt_user_phone)).setText("");
        tap("保存");
        waitUntil("the server's answer", () -> dialogWith("请输入手机号或姓名") != null);
        tap("关闭");
        add.findViewById(R.id.tv_prefix_address).performClick();
        idle();
        Dialog picker = dialogWith("取消");
        List<View> wheels = new ArrayList<>();
        // The picker's NumberPickers are collected in view order, so the wheels at index 1 and 2
        // are the second and third address levels.
        collect(picker.getWindow().getDecorView(), android.widget.NumberPicker.class, wheels);
        ((android.widget.NumberPicker) wheels.get(1)).setValue(3);
        ((android.widget.NumberPicker) wheels.get(2)).setValue(1);
        find(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("杭州市 滨江区 学院路", ((TextView) add.findViewById(R.id.tv_prefix_address)).getText().toString());
        ((EditText) add.findViewById(R.id.edt_name)).setText("孙七");
        ((EditText) add.findViewById(R.id.edt_user_phone)).setText("13800000009");
        ((EditText) add.findViewById(R.id.edit_detailedaddress)).setText("江南大道5号");
        tap("保存");
        waitUntil("the success bubble", () -> dialogWith("新增会员成功") != null);
        // Two seconds of main-looper time let the success bubble hide and the add dialog close.
        pass(2000);
        assertTrue(!add.isShowing());
        JsonObject m = server.state().memberByPhone("13800000009");
        assertEquals("孙七", m.get("name").getAsString());
        // The picker's second and third levels are stored on the server record as district and
        // serviceRegion.
        assertEquals("滨江区", m.get("district").getAsString());
        assertEquals("学院路", m.get("serviceRegion").getAsString());
        a.findViewById(R.id.tv_tab2).performClick();
        // The new member has no card, so it appears in tab 2.
        waitUntil("the new member in tab 2", () -> names().contains("孙七"));
    }

    @Test
    public void memberDetailOrdersAndNewOrder() {
        open();
        pick("张三");
        assertEquals("13800000001", text(R.id.tv_userPhone));
        assertEquals("地址：杭州市西湖区文三路文三路1号301", text(R.id.tv_userAddress));
        assertEquals("-30.00", text(R.id.tv_userArrears));
        assertEquals("517.70", text(R.id.tv_userPrcie));
        assertEquals("储值金卡", text(R.id.tv_cardName));
        assertEquals("卡余额：517.70    折扣率：0.85", text(R.id.tv_cardHint));
        assertEquals("近6个月共计2个订单，涉及订单金额32.30元", text(R.id.tv_staticInfo));
        RecyclerView coupons = a.findViewById(R.id.rv_member_r_couponlist);
        assertEquals(2, coupons.getAdapter().getItemCount());
        RecyclerView orders = a.findViewById(R.id.rv_member_r_list);
        // The order list is loaded separately from the detail, so its rows are waited for.
        waitUntil("the orders", () -> orders.getChildCount() == 3);
        orders.getChildAt(0).performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), order.getComponent().getClassName());
        // The order screen opened from the member screen carries 8 in its "intent" extra.
        assertEquals(8, order.getIntExtra("intent", 0));
        String no = server.state().order(order.getStringExtra("orderId")).get("orderNo").getAsString();
        OrderListActivity detail = Robolectric.buildActivity(OrderListActivity.class, order).setup().get();
        waitUntil("the order's detail", () -> contains(detail.getWindow().getDecorView(), no));
        a.findViewById(R.id.tv_create_order).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(OpenOrderActivity.class.getName(), open.getComponent().getClassName());
        // Starting a new order for the member also finishes the member screen.
        assertTrue(a.isFinishing());
        OpenOrderActivity newOrder = Robolectric.buildActivity(OpenOrderActivity.class, open).setup().get();
        waitUntil("the member on the new order", () -> contains(newOrder.getWindow().getDecorView(), "13800000001"));
    }

    @Test
    public void editAndDeleteMember() {
        open();
        pick("李四");
        a.findViewById(R.id.img_edit).performClick();
        idle();
        Dialog edit = dialogWith("保存");
        ((EditText) edit.findViewById(R.id.edt_name)).setText(" ");
        tap("保存");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edt_name)).setText("李思");
        ((EditText) edit.findViewById(R.id.edt_user_zuoji)).setText("0571-8888");
        tap("保存");
        waitUntil("the success bubble", () -> dialogWith("修改会员成功") != null);
        pass(2000);
        waitUntil("the new name", () -> text(R.id.tv_userName).equals("李思"));
        assertEquals("座机：0571-8888", text(R.id.tv_userZuoJi));
        assertEquals("李思", server.state().memberByPhone("13800000002").get("name").getAsString());

        a.findViewById(R.id.tv_tab2).performClick();
        waitUntil("tab 2", () -> names().equals(java.util.Arrays.asList("王五")));
        pick("王五");
        // The member in tab 2 has no address, so the address line is kept INVISIBLE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_userAddress).getVisibility());
        a.findViewById(R.id.tv_delete_userd).performClick();
        idle();
        assertNotNull(dialogWith("您正在删除会员（王五），删除将会导致当前会员的所有信息永久删除，无法恢复，是否确定进行当前操作？"));
        tap("确定");
        waitUntil("the success bubble", () -> dialogWith("删除成功") != null);
        pass(2000);
        assertTrue(a.isFinishing());
        // After the delete, the server no longer has a member with that phone, and the member
        // screen is finishing.
        assertEquals(null, server.state().memberByPhone("13800000003"));
    }

    @Test
    public void deleteNeedsItsPermission() {
        // Removed before open(), so the screen starts without the delete permission.
        server.state().permissions.remove("app_del_member");
        open();
        pick("张三");
        a.findViewById(R.id.tv_delete_userd).performClick();
        idle();
        assertEquals("抱歉您无该操作权限!", ShadowToast.getTextOfLatestToast());
        // No confirmation dialog is shown; the toast is the whole answer.
        assertEquals(null, dialogWith("确定"));
    }

    @Test
    public void sellCardsPaidInCash() {
        open();
        pick("李四");
        a.findViewById(R.id.tv_create_card).performClick();
        HandleCardDialog sell = dialog(HandleCardDialog.class);
        GridView types = sell.findViewById(R.id.agridview_cardlist);
        waitUntil("the card types", () -> types.getAdapter() != null && types.getChildCount() == 4);
        // Card type 3 is the count card, which this member already holds, so the submit is refused
        // by the server's has-card check.
        types.performItemClick(types.getChildAt(3), 3, 3);
        waitUntil("the count card's rules", () -> textOf(sell, R.id.tv_zprice).equals("10次"));
        sell.findViewById(R.id.buttn_submit).performClick();
        idle();
        tap("确定");
        waitUntil("the has-card check", () -> dialogWith("该用户已办理过此卡") != null);
        tap("关闭");
        types.performItemClick(types.getChildAt(1), 1, 1);
        // Card type 1 costs 300.00, and the cash payment below takes that price.
        waitUntil("the silver card's rule", () -> textOf(sell, R.id.tv_cprice).equals("¥300.00"));
        sell.findViewById(R.id.buttn_submit).performClick();
        idle();
        tap("确定");
        TabPayDialog pay = dialog(TabPayDialog.class);
        assertEquals("300.00", textOf(pay, R.id.tv_cash_price));
        pay.findViewById(R.id.buttn_submit).performClick();
        waitUntil("the payment bubble", () -> dialogWith("办卡支付成功") != null);
        pass(2000);
        waitUntil("the new card", () -> text(R.id.tv_cardCount).equals("会员卡 （2）"));
        assertTrue(!sell.isShowing());
        JsonObject silver = cards("13800000002").get(1);
        assertEquals("银卡", silver.get("cardName").getAsString());
        // Balances are stored in hundredths: 30000 is the 300.00 paid.
        assertEquals(30000, silver.get("balance").getAsLong());

        pick("张三");
        a.findViewById(R.id.tv_create_card).performClick();
        HandleCardDialog count = dialog(HandleCardDialog.class);
        GridView types2 = count.findViewById(R.id.agridview_cardlist);
        waitUntil("the card types", () -> types2.getAdapter() != null && types2.getChildCount() == 4);
        types2.performItemClick(types2.getChildAt(3), 3, 3);
        waitUntil("the count card's rules", () -> textOf(count, R.id.tv_zprice).equals("10次"));
        count.findViewById(R.id.ll_zprice).performClick();
        // The keypad overrides the count card's 10 uses with 12, which the server then stores as
        // remainCount.
        keypad("12");
        assertEquals("12次", textOf(count, R.id.tv_zprice));
        count.findViewById(R.id.buttn_submit).performClick();
        idle();
        tap("确定");
        dialog(TabPayDialog.class).findViewById(R.id.buttn_submit).performClick();
        waitUntil("the payment bubble", () -> dialogWith("办卡支付成功") != null);
        pass(2000);
        waitUntil("the count card", () -> text(R.id.tv_cardCount).equals("会员卡 （2）"));
        assertEquals(12, cards("13800000001").get(1).get("remainCount").getAsInt());
    }

    @Test
    public void rechargeCards() {
        open();
        a.findViewById(R.id.tv_tab2).performClick();
        waitUntil("tab 2", () -> names().contains("王五"));
        pick("王五");
        quiet();
        // 王五 has no card: 充值 goes with the card it recharges, so it is not offered.
        assertTrue(!a.findViewById(R.id.tv_recharge).isShown());
        a.findViewById(R.id.tv_tab1).performClick();
        waitUntil("tab 1", () -> names().contains("张三"));
        pick("张三");
        waitUntil("充值 with his card", () -> a.findViewById(R.id.tv_recharge).isShown());
        a.findViewById(R.id.tv_recharge).performClick();
        RechargeCardDialog top = dialog(RechargeCardDialog.class);
        waitUntil("the rules", () -> textOf(top, R.id.tv_cprice).equals("¥500.00"));
        assertEquals("¥50.00", textOf(top, R.id.tv_zprice));
        top.findViewById(R.id.ll_cprice).performClick();
        assertEquals("修改金额：充值金额", textOf(dialog(SerivceKeyboardDialog.class), R.id.tv_name));
        // The keypad replaces the rule's 500.00 with 600; 517.70 + 600 gives the 1167.70 (116770
        // in hundredths) checked after payment.
        keypad("600");
        assertEquals("¥600", textOf(top, R.id.tv_cprice));
        top.findViewById(R.id.buttn_submit).performClick();
        idle();
        tap("确定");
        TabPayDialog pay = dialog(TabPayDialog.class);
        pay.findViewById(R.id.buttn_submit).performClick();
        waitUntil("the payment bubble", () -> dialogWith("充值支付成功") != null);
        pass(2000);
        waitUntil("the new balance", () -> text(R.id.tv_cardHint).startsWith("卡余额：1167.70"));
        assertEquals("1167.70", text(R.id.tv_userPrcie));
        assertEquals(116770, cards("13800000001").get(0).get("balance").getAsLong());

        pick("李四");
        // Her cards come in their own answer, after the detail.
        waitUntil("her count card", () -> text(R.id.tv_cardHint).startsWith("剩余次数：8"));
        a.findViewById(R.id.tv_recharge).performClick();
        RechargeCardDialog count = dialog(RechargeCardDialog.class);
        // Count cards recharge in uses: 8 remaining plus the 5 typed gives 13.
        waitUntil("the rules", () -> textOf(count, R.id.tv_zprice).equals("10次"));
        count.findViewById(R.id.ll_zprice).performClick();
        idle();
        keypad("5");
        assertEquals("5次", textOf(count, R.id.tv_zprice));
        count.findViewById(R.id.buttn_submit).performClick();
        idle();
        tap("确定");
        dialog(TabPayDialog.class).findViewById(R.id.buttn_submit).performClick();
        waitUntil("the payment bubble", () -> dialogWith("充值支付成功") != null);
        pass(2000);
        waitUntil("the new count", () -> text(R.id.tv_cardHint).startsWith("剩余次数：13"));
        assertEquals(13, cards("13800000002").get(0).get("remainCount").getAsInt());
    }

    @Test
    public void cardOperationsFromTheCardList() {
        String mid = server.state().shops.get(0).getAsJsonObject("_id").get("$oid").getAsString();
        // A second card, of type 1 with 30000 (300.00), is opened for the member; the removed keys
        // leave it with no scope, discount list or first-recharge info.
        JsonObject silver = server.state().openCard(userId("13800000001"), mid, server.state().cardTypes.get(1), null, 30000, 0, 0, 1, "");
        for (String k : new String[]{"availableService", "discountList", "firstRechargeInfo"}) silver.remove(k);
        open();
        pick("张三");
        RecyclerView rows = cardList();
        assertEquals("使用范围： [衣物全部家纺全部鞋包全部/0.85]", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_cardlist4)).getText().toString());
        // The change button is hidden on the gold card's row.
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.buttn_change).getVisibility());
        // The gold card's row, bound again to the silver card (no scope, no first recharge), as a
        // recycled row is, shows nothing of the gold card.
        View row = rows.getChildAt(0);
        ((RecyclerView.Adapter) rows.getAdapter()).bindViewHolder(rows.getChildViewHolder(row), 1);
        for (int id : new int[]{R.id.tv_cardlist4, R.id.tv_showcard3, R.id.tv_cardlist5, R.id.tv_cardlist6, R.id.tv_cardlist7})
            assertEquals("", ((TextView) row.findViewById(id)).getText().toString());
        ((RecyclerView.Adapter) rows.getAdapter()).bindViewHolder(rows.getChildViewHolder(row), 0);

        rows.getChildAt(0).findViewById(R.id.buttn_filling_money).performClick();
        // A supplement of 100 takes the balance from 517.70 to 617.70.
        submit(dialog(FillingMoneyCardDialog.class), "100", "补录");
        bubble("补款成功");
        rows = cardList();
        // A point alone is no amount: the app sends 0 and shows the server's refusal.
        rows.getChildAt(0).findViewById(R.id.buttn_deductions).performClick();
        // Only "." is typed, so the app sends 0 and the server refuses it.
        submit(dialog(DeductionCardDialog.class), ".", "误充");
        waitUntil("the refusal", () -> dialogWith("扣款金额不能为0") != null);
        tap("关闭");
        rows.getChildAt(0).findViewById(R.id.buttn_deductions).performClick();
        submit(dialog(DeductionCardDialog.class), "50", "误充");
        bubble("扣款成功");
        // The deduction of 50 leaves 567.70, stored as 56770.
        assertEquals(56770, cards("13800000001").get(0).get("balance").getAsLong());
        waitUntil("the balance", () -> text(R.id.tv_cardHint).startsWith("卡余额：567.70"));

        rows = cardList();
        rows.getChildAt(1).findViewById(R.id.buttn_change).performClick();
        ChangeCardDialog change = dialog(ChangeCardDialog.class);
        quiet();
        change.findViewById(R.id.ll_price).performClick();
        idle();
        // tv_finish on the picker keeps its first choice, which is the diamond card.
        dialogWith("取消").findViewById(R.id.tv_finish).performClick();
        assertEquals("钻石卡", textOf(change, R.id.tv_price));
        ((EditText) change.findViewById(R.id.edit_content)).setText("升级");
        change.findViewById(R.id.tv_credline).performClick();
        bubble("会员卡升级成功");
        // The test holds the same JsonObject as the server state, so the upgrade shows directly in
        // silver.
        assertEquals("钻石卡", silver.get("cardName").getAsString());

        rows = cardList();
        assertEquals("钻石卡", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_showcard1)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.buttn_refund).performClick();
        submit(dialog(StopCardDialog.class), "300", "不用了");
        bubble("退卡成功");
        waitUntil("one card left", () -> text(R.id.tv_cardCount).equals("会员卡 （1）"));
        // The refund leaves the card on the server with status 2, and the card list count drops to
        // 1.
        assertEquals(2, silver.get("status").getAsInt());

        for (int i = 0; i < 10; i++) server.state().record(cards("13800000001").get(0), 5, "2024" + i, 100, 0, 0, "");
        rows = cardList();
        rows.getChildAt(0).findViewById(R.id.buttn_note).performClick();
        CardRecordDialog records = dialog(CardRecordDialog.class);
        ListView lines = (ListView) ((ViewGroup) records.findViewById(R.id.listview)).getChildAt(0);
        waitUntil("page one", () -> rowsOf(lines) == 10);
        lines.setSelection(9);
        // Page one shows 10 rows; page two brings the total to 14, so there are four records
        // besides the ten added here.
        waitUntil("page two", () -> rowsOf(lines) == 14);
        TabLayout tabs = records.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        // The second tab lists only supplements: the single 100 supplement with its remark.
        waitUntil("the supplements", () -> rowsOf(lines) == 1);
        assertNotNull(find(records.getWindow().getDecorView(), "补款备注：补录"));
        // Page two of all records is still on its way when the tab changes, or when the dialog
        // closes: it is dropped.
        slow("card/getTransactionRecord");
        tabs.getTabAt(0).select();
        waitUntil("page one again", () -> rowsOf(lines) == 10);
        lines.setSelection(9);
        // The OkHttp dispatcher behind OkGo; a running call count above zero shows that page two
        // is still on its way.
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        pass(100);
        assertTrue("page two on its way", calls.runningCallsCount() > 0);
        tabs.getTabAt(1).select();
        waitUntil("the supplements again", () -> rowsOf(lines) == 1);
        lapse(1500);
        // The late page two of all records arrived during the lapse and was not added to the
        // supplements tab.
        assertEquals(1, rowsOf(lines));
        tabs.getTabAt(0).select();
        waitUntil("page one once more", () -> rowsOf(lines) == 10);
        lines.setSelection(9);
        pass(100);
        assertTrue("page two on its way", calls.runningCallsCount() > 0);
        // Closing while page two is on its way ends the test; close() lets the late answer arrive
        // after the dialog is gone.
        close(records);
    }

    @Test
    public void sendSeeAndDeleteCoupons() {
        // Valid from two days after it is received, that is from the third day.
        server.state().couponTypes.get(3).addProperty("effectiveTime", 2);
        open();
        pick("张三");
        a.findViewById(R.id.tv_create_coupon).performClick();
        HandleCouponDialog send = dialog(HandleCouponDialog.class);
        GridView kinds = send.findViewById(R.id.agridview_couponlist);
        waitUntil("the merchant's coupons", () -> kinds.getAdapter() != null && kinds.getChildCount() == 5);
        kinds.performItemClick(kinds.getChildAt(3), 3, 3);
        quiet();
        assertEquals("最贵一件免单", textOf(send, R.id.tv_c4));
        assertEquals("领取后第3天生效领取后的30天有效", textOf(send, R.id.tv_c6));
        send.findViewById(R.id.ll_c7).performClick();
        // Sends 2 coupons; with the member's 2 coupons before, the count becomes 4.
        keypad("2");
        tap("发券");
        tap("确定");
        bubble("发券成功");
        waitUntil("four coupons", () -> text(R.id.tv_copuonCount).equals("优惠券 （4）"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_copuonShow).getVisibility());

        a.findViewById(R.id.tv_copuonShow).performClick();
        MemberCouponListDialog all = dialog(MemberCouponListDialog.class);
        GridView grid = all.findViewById(R.id.gridView);
        waitUntil("all coupons", () -> grid.getChildCount() == 4);
        // The last of the four grid items is the coupon just sent.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        CouponDetailDialog detail = dialog(CouponDetailDialog.class);
        quiet();
        assertNotNull(find(detail.getWindow().getDecorView(), "单品免单券"));
        detail.findViewById(R.id.tv_delete).performClick();
        idle();
        assertNotNull(dialogWith("您正在永久删除会员（张三）的优惠券，删除后不能恢复，请确认当前操作?"));
        tap("确定");
        bubble("删除成功");
        // Deleting a coupon closes the coupon list dialog as well, and the server keeps 3 valid
        // coupons.
        assertTrue(!all.isShowing());
        waitUntil("three coupons", () -> text(R.id.tv_copuonCount).equals("优惠券 （3）"));
        assertEquals(3, server.state().couponsOf(userId("13800000001"), true).size());
    }

    @Test
    public void debtHistoryAndWriteOff() {
        open();
        pick("张三");
        a.findViewById(R.id.ll_arrears).performClick();
        HistoricalRecordDialog history = dialog(HistoricalRecordDialog.class);
        quiet();
        assertEquals("-30.00", textOf(history, R.id.tv_price));
        // The debt has no order attached, so it is listed as an unknown order.
        assertNotNull(find(history.getWindow().getDecorView(), "订单：不详"));
        history.findViewById(R.id.tv_charge_offs).performClick();
        TabPayDialog pay = dialog(TabPayDialog.class);
        // Writing off the -30.00 debt asks for a payment of 30.00, after which the debt is 0 on
        // screen and on the server.
        assertEquals("30.00", textOf(pay, R.id.tv_cash_price));
        pay.findViewById(R.id.buttn_submit).performClick();
        bubble("销账支付成功");
        waitUntil("no debt", () -> text(R.id.tv_userArrears).equals("0.00"));
        assertEquals(0, server.state().debtFee(userId("13800000001")));
        assertTrue(!history.isShowing());
    }

    @Test
    public void dialogsClosedBeforeTheirAnswers() {
        open();
        pick("张三");
        waitUntil("充值 with his card", () -> a.findViewById(R.id.tv_recharge).isShown());
        // Each route is slowed, its dialog opened and closed before the answer, and the original
        // handler put back before the next route.
        StandInServer.Handler h = slow("card/getMemberCardById");
        a.findViewById(R.id.tv_recharge).performClick();
        close(dialog(RechargeCardDialog.class));
        server.on("card/getMemberCardById", h);
        h = slow("order/getUserDebtList");
        a.findViewById(R.id.ll_arrears).performClick();
        close(dialog(HistoricalRecordDialog.class));
        server.on("order/getUserDebtList", h);
        h = slow("wxApi/getCouponList");
        a.findViewById(R.id.tv_create_coupon).performClick();
        close(dialog(HandleCouponDialog.class));
        server.on("wxApi/getCouponList", h);
        h = slow("card/getMerchantCardsDetail");
        a.findViewById(R.id.tv_create_card).performClick();
        HandleCardDialog sell = dialog(HandleCardDialog.class);
        GridView types = sell.findViewById(R.id.agridview_cardlist);
        waitUntil("the card types", () -> types.getAdapter() != null && types.getChildCount() == 4);
        // Choosing a card type is what sends the slowed card-detail request, so the dialog is
        // closed with that answer still pending.
        types.performItemClick(types.getChildAt(1), 1, 1);
        close(sell);
        server.on("card/getMerchantCardsDetail", h);
        // The card list closed while a supplement is on its way: the supplement still succeeds.
        slow("appApi/recharge");
        cardList().getChildAt(0).findViewById(R.id.buttn_filling_money).performClick();
        submit(dialog(FillingMoneyCardDialog.class), "100", "补录");
        close(dialog(MemberCardListDialog.class));
        bubble("补款成功");
        // The supplement still reaches the server after its list closes: 517.70 + 100 = 617.70,
        // stored as 61770.
        assertEquals(61770, cards("13800000001").get(0).get("balance").getAsLong());
    }

    @Test
    public void dialogsClosedBesideTheirErrors() {
        open();
        pick("张三");
        // A handler that always throws, so each load below fails and shows its error prompt beside
        // its dialog.
        StandInServer.Handler down = r -> {
            throw new RuntimeException("down");
        };
        server.on("appApi/getCouponById", down);
        RecyclerView coupons = a.findViewById(R.id.rv_member_r_couponlist);
        coupons.findViewHolderForAdapterPosition(0).itemView.performClick();
        closeBeside(dialog(CouponDetailDialog.class), "优惠券详情");
        server.on("card/getCardsByMid", down);
        a.findViewById(R.id.tv_create_card).performClick();
        closeBeside(dialog(HandleCardDialog.class), "会员卡列表获取失败");
        server.on("appApi/getDistrictByCity", down);
        a.findViewById(R.id.img_edit).performClick();
        ModifyMemberDialog edit = dialog(ModifyMemberDialog.class);
        waitUntil("the error", () -> dialogWith("地址获取失败") != null);
        // The edit dialog is cancelled rather than closed with its close button; the error prompt
        // is closed after it.
        edit.cancel();
        tap("关闭");
        assertTrue(!edit.isShowing());
        // No shop data stored: the add dialog opens all the same.
        SPUtils.put(a, "shopData", "");
        a.findViewById(R.id.ll_add).performClick();
        idle();
        closeBeside(dialogWith("保存"), "地址获取失败");
    }

    // ------------------------------------------------------------------ steps

    /** Makes the route answer a second late; returns its handler. */
    private StandInServer.Handler slow(String route) {
        // The kept handler. The replacement sleeps 1000 ms on the server's thread and then
        // delegates to it, so the caller can put it back with server.on(route, h).
        StandInServer.Handler h = server.on(route, null);
        server.on(route, r -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return h.handle(r);
        });
        return h;
    }

    /** Closes the dialog and lets its late answers arrive. */
    private static void close(Dialog d) {
        // Idling first lets the dialog finish opening, so its loads are already sent when it
        // closes.
        idle();
        d.findViewById(R.id.tv_close).performClick();
        // 1500 ms is longer than slow()'s 1000 ms delay, so the held answers arrive after the
        // close and must not bring the dialog back.
        lapse(1500);
        assertTrue(!d.isShowing());
    }

    /** Closes the dialog and then the error prompt that its failed load shows beside it. */
    private static void closeBeside(Dialog d, String error) {
        // The prompt's text is the error; the dialog's own close button is tapped first, then the
        // prompt's close button.
        waitUntil(error, () -> dialogWith(error) != null);
        d.findViewById(R.id.tv_close).performClick();
        idle();
        tap("关闭");
        assertTrue(!d.isShowing());
    }

    /** Opens the member's card list (once the cards have loaded) and returns its rows. */
    private RecyclerView cardList() {
        // Waiting for quiet first means the member's cards have loaded before the list opens.
        quiet();
        a.findViewById(R.id.tv_cardShow).performClick();
        RecyclerView rows = dialog(MemberCardListDialog.class).findViewById(R.id.recyclerView);
        // Every item is laid out as a child, so getChildAt can address any card row.
        waitUntil("the card rows", () -> rows.getChildCount() == rows.getAdapter().getItemCount());
        return rows;
    }

    private static int rowsOf(ListView l) {
        // Footer views, such as a load-more row, are not counted; with no adapter yet the count is
        // 0.
        return l.getAdapter() == null ? 0 : l.getCount() - l.getFooterViewsCount();
    }

    /** Fills an amount-and-remark dialog and confirms it. */
    private static void submit(Dialog d, String amount, String remark) {
        ((EditText) d.findViewById(R.id.edit_price)).setText(amount);
        ((EditText) d.findViewById(R.id.edit_content)).setText(remark);
        // tv_credline confirms the dialog; idle lets the click's request start.
        d.findViewById(R.id.tv_credline).performClick();
        idle();
    }

    /** Waits for the success bubble, lets it hide and waits for the reloads it starts. */
    private static void bubble(String text) {
        waitUntil(text, () -> dialogWith(text) != null);
        // Two seconds of main-looper time let the bubble hide itself; quiet then waits for the
        // reloads that its hiding starts.
        pass(2000);
        quiet();
    }

    /** Waits until no request is running or queued. */
    private static void quiet() {
        okhttp3.Dispatcher d = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // Checked twice with a 50 ms gap, so a request that an answer starts right after the
        // dispatcher empties is also waited for; the final idle runs the answers' callbacks.
        for (int i = 0; i < 2; i++) {
            waitUntil("the requests", () -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    private List<JsonObject> cards(String phone) {
        return server.state().cardsOf(userId(phone));
    }

    /** The newest showing dialog of this class, waited for. */
    private static <T extends Dialog> T dialog(Class<T> type) {
        idle();
        final List<T> found = new ArrayList<>();
        // Scans from the newest shown dialog and takes the first that is an instance of the type
        // and still showing. The list found carries the result out of the lambda.
        waitUntil(type.getSimpleName(), () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                    found.add(type.cast(shown.get(i)));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    private static String textOf(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Types on the showing keypad and confirms. */
    private static void keypad(String keys) {
        SerivceKeyboardDialog k = dialog(SerivceKeyboardDialog.class);
        // Each character is tapped by its key's text in the keypad layout, then tv_ok confirms the
        // value.
        for (char c : keys.toCharArray()) find(k.findViewById(R.id.kayBoardLinearLayout), String.valueOf(c)).performClick();
        k.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    /** Taps the member's row in the current tab and waits for the detail pane to load. */
    private void pick(String name) {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        int i = names().indexOf(name);
        // Scrolling first makes sure the row has a view holder to click.
        rv.scrollToPosition(i);
        idle();
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        JsonObject m = null;
        // The member is looked up in the server state by name; the last match wins, and a name
        // missing there fails with a null pointer.
        for (JsonObject x : server.state().members) if (name.equals(x.get("name").getAsString())) m = x;
        String uid = m.getAsJsonObject("userId").get("$oid").getAsString();
        // The expected card and coupon counts are taken from the server state, so the wait also
        // covers the card and coupon lists that are loaded on their own.
        String cards = "会员卡 （" + server.state().cardsOf(uid).size() + "）";
        String coupons = "优惠券 （" + server.state().couponsOf(uid, true).size() + "）";
        waitUntil(name + "'s detail", () -> text(R.id.tv_userName).equals(name) && text(R.id.tv_cardCount).equals(cards)
                && text(R.id.tv_copuonCount).equals(coupons) && text(R.id.tv_staticInfo).length() > 0);
    }

    private String userId(String phone) {
        return server.state().memberByPhone(phone).getAsJsonObject("userId").get("$oid").getAsString();
    }

    /** The showing dialog that holds a shown view with this text. */
    private static Dialog dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, among showing dialogs only; a match needs a shown view with exactly this
        // text.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) return d;
        }
        return null;
    }

    /** Clicks the view with this exact text in the newest showing dialog that holds it. */
    private static void tap(String text) {
        Dialog d = dialogWith(text);
        // Fails at once rather than waiting when no dialog shows the text.
        if (d == null) throw new AssertionError("no dialog shows " + text);
        find(d.getWindow().getDecorView(), text).performClick();
        idle();
    }

    private static View find(View v, String text) {
        // Depth-first in child order. It returns the first shown TextView, buttons included, whose
        // whole text equals the given text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static boolean contains(View v, String part) {
        // Like find, but a substring match on any shown TextView is enough.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), part)) return true;
        }
        return false;
    }

    private static void collect(View v, Class<?> type, List<View> into) {
        // Pre-order: the view itself is added before its children, so the list follows layout
        // order.
        if (type.isInstance(v)) into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, into);
        }
    }

    private void open() {
        a = openTile(R.id.ll_main_8, MemberActivity.class);
        // Both the list rows and the statistics line load separately, so the screen counts as open
        // only when both are filled.
        waitUntil("the member list", () -> names().size() > 0 && text(R.id.tv_member_static).length() > 0);
    }

    private List<String> names() {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        List<String> l = new ArrayList<>();
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> ad = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Reads the adapter's data, not the laid-out rows, so members scrolled out of view are
        // included.
        for (Object m : ad.getData()) l.add(((com.brisatix.pad.bean.MemberBean) m).getName());
        return l;
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void pass(long ms) {
        // Advances the main looper's clock by ms and runs every task that comes due, such as the
        // hiding of a success bubble.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
