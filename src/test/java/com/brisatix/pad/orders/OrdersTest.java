/*
 * Drives the order-list screens and the order detail through Robolectric, opening each screen from
 * a main-screen tile, against a StandInServer whose State the tests seed and then read back. Each
 * test edits the server's JSON orders and opens a list with openTile, reopen or controller. It
 * then acts through clicks, key events and dialogs, and waits with waitUntil or waitText until the
 * screen or the State matches. Several tests swap a route's handler with server.on and keep the
 * handler it hands back, so a wrapper can delay, fail or hold requests and then pass them on. The
 * fields c, reached and release serve only the held-count test and hold.
 */
package com.brisatix.pad.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brisatix.pad.AppTest;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.OrdersBean;
import com.brisatix.pad.ui.MainActivity;
import com.brisatix.pad.ui.OpenOrderActivity;
import com.brisatix.pad.ui.OrderListActivity;
import com.brisatix.pad.ui.SettlementActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import standin.State;

/** The order lists (tiles 2, 4, 5, 6) and an order's detail, run from the app's start. */
public class OrdersTest extends AppTest {
    /**
     * Order numbers are compared as longs, so NO + 3 is 20240003, the same digits typed into the
     * search box by the search tests.
     */
    private static final long NO = 20240000L; // seed order i has order number NO + i

    // ------------------------------------------------------------------ lists

    @Test
    public void allOrdersTabsCountsSearchAndLoadMore() {
        State st = server.state();
        // Ten more unsigned orders for the second seed member at status 3. With the five unsigned
        // orders the list has without seeding, the hint below counts 15.
        seedOrders(st, 10, 1, 3);
        OrderListActivity a = openTile(R.id.ll_main_6, OrderListActivity.class);
        waitText(a, R.id.tv_order_hint, "未签收15个，已签收1个，已撤销1个。数据2分钟刷新一次");
        RecyclerView rv = a.findViewById(R.id.rv_list);
        waitUntil("first page", () -> data(a).size() == 15);
        rv.scrollToPosition(14);
        // Scrolls to the end on every poll so each retry can trigger the load-more request. The
        // total of 17 is the 15 unsigned orders plus the one signed and the one cancelled order.
        waitUntil("second page", () -> {
            rv.scrollToPosition(data(a).size());
            return data(a).size() == 17;
        });

        a.findViewById(R.id.tv_tab2).performClick();
        waitText(a, R.id.tv_order_hint, "未签收订单15个。数据2分钟刷新一次");
        a.findViewById(R.id.tv_tab3).performClick();
        waitText(a, R.id.tv_order_hint, "已签收1个，未支付11个。数据2分钟刷新一次");
        // Only order NO + 5 is signed, and its fourth line starts with the signing label.
        waitUntil("signed row", () -> data(a).size() == 1 && data(a).get(0).getOrderNo() == NO + 5);
        assertTrue(text(row(a, 0), R.id.tv_order_4).startsWith("签收："));
        // The urgent tab must be visible here. NO + 2 is the one urgent order, and its row carries
        // the urgent icon.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_tab5).getVisibility());
        a.findViewById(R.id.rl_tab5).performClick();
        waitText(a, R.id.tv_order_hint, "加急订单1个。数据2分钟刷新一次");
        waitUntil("urgent row", () -> data(a).size() == 1 && data(a).get(0).getOrderNo() == NO + 2);
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.img_urgent).getVisibility());

        a.findViewById(R.id.tv_tab1).performClick();
        waitText(a, R.id.tv_order_hint, "未签收15个，已签收1个，已撤销1个。数据2分钟刷新一次");
        waitUntil("all orders again", () -> data(a).size() == 15);
        ((EditText) a.findViewById(R.id.edit_clear)).setText("20240003");
        // Setting the text alone starts the search, with no submit; the typed number is NO + 3.
        waitUntil("search", () -> data(a).size() == 1 && data(a).get(0).getOrderNo() == NO + 3);
        assertEquals("手机号：13800000002（李四）", text(row(a, 0), R.id.tv_order_2));
    }

    @Test
    public void searchThatFindsNothingShowsTheEmptyState() {
        // Without seeding, the all-orders list holds seven orders: five unsigned, one signed and
        // one cancelled.
        OrderListActivity a = openTile(R.id.ll_main_6, OrderListActivity.class);
        waitUntil("list", () -> data(a).size() == 7);
        RecyclerView rows = a.findViewById(R.id.rv_list);
        // Waits for laid-out rows first, so the zero child count below shows the rows were
        // removed, not that they were never drawn.
        waitUntil("rows shown", () -> rows.getChildCount() > 0);
        ((EditText) a.findViewById(R.id.edit_clear)).setText("99999");
        waitUntil("empty list", () -> data(a).isEmpty());
        // Lets the RecyclerView lay out again after its data went empty.
        idle();
        // No order rows, and no load-more footer below the empty list either.
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void compensationTabListsCompensatedOrders() {
        // Records a compensation for order 3's first garment directly through the server route.
        // The fee is in hundredths, so 5000 appears as 50.00 in the row below.
        JsonObject o3 = order(3);
        Map<String, String> p = new HashMap<>();
        p.put("orderId", id(o3));
        p.put("clothesId", garmentId(o3, 0));
        p.put("rechargeType", "1");
        p.put("fee", "5000");
        p.put("desc", "洗后褪色");
        // A result of 1 is read as the route's success; any other value ends the test here.
        assertEquals(1, server.call("appApi/compensateOrder", p).get("result").getAsInt());

        OrderListActivity a = openTile(R.id.ll_main_6, OrderListActivity.class);
        waitUntil("list", () -> data(a).size() == 7);
        a.findViewById(R.id.tv_tab4).performClick();
        waitUntil("compensations", () -> data(a).size() == 1);
        View row = row(a, 0);
        assertEquals("衣服品类: 西服上衣", text(row, R.id.tv_order_2));
        assertEquals("赔偿金额: 50.00元", text(row, R.id.tv_order_4));
        assertEquals("备注:洗后褪色", text(row, R.id.tv_order_7));
        row.performClick();
        // Tapping the compensation row opens that order's detail, whose footer shows the order
        // number.
        waitText(a, R.id.foot_tv_1, "" + (NO + 3));
        assertEquals("西服上衣(已赔偿)", text(garment(a, 0), R.id.tv_order1));
    }

    @Test
    public void addressWithoutRegionsOrDistricts() {
        // The shop names no service region and its city has no districts.
        server.state().shops.get(0).remove("serviceRegion");
        // Without the city's districts and the shop's service region, the district picker has
        // nothing to show.
        server.state().districts.remove("杭州市");
        // The failing handler replaces the route. server.on hands back the handler it replaced,
        // and districts keeps it for the retry below.
        StandInServer.Handler districts = server.on("appApi/getDistrictByCity", r -> {
            throw new RuntimeException("down");
        });
        OrderListActivity a = openTile(R.id.ll_main_4, OrderListActivity.class);
        openOrder(a, NO + 6);
        // The districts fail to load: the dialog is closed, then the error prompt beside it.
        a.findViewById(R.id.ll_completeaddress).performClick();
        // The address dialog still opens, and the error prompt appears in the newest dialog once
        // the districts request fails.
        Dialog failed = waitDialog("dialog_editaddress", R.id.edit_detailedaddress);
        waitUntil("the error", () -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "地址获取失败") != null);
        // The address dialog is closed first, then the prompt is dismissed by its close label.
        // After that the address dialog must no longer be showing.
        failed.findViewById(R.id.tv_close).performClick();
        idle();
        tap("关闭");
        assertTrue(!failed.isShowing());
        // The districts come late: a tap on the address before them opens nothing.
        server.on("appApi/getDistrictByCity", r -> {
            // Answers through the handler kept above, but only after late(…, 500) has held it
            // back. Meanwhile the first taps inside saveAddress open no district picker.
            late(server.state(), 500);
            return districts.handle(r);
        });
        a.findViewById(R.id.ll_completeaddress).performClick();
        Dialog address = waitDialog("dialog_editaddress", R.id.edit_detailedaddress);
        // saveAddress keeps tapping the district field until a picker with a confirm button opens,
        // which absorbs the late answer.
        saveAddress(address, "文三路2号");
    }

    @Test
    public void onlineBookingsPickupCollectAndAddress() {
        State st = server.state();
        // A second online booking (pathFlag 2) for the first member, with order 6's time window,
        // at status 2. Together with order 6 it makes the total of 2 in the hint.
        JsonObject booked = st.createOrder(id(st.shops.get(0)), null);
        st.linkMember(booked, st.members.get(0));
        booked.addProperty("pathFlag", 2);
        booked.add("orderStartTime", order(6).get("orderStartTime"));
        booked.add("orderEndTime", order(6).get("orderEndTime"));
        st.setStatus(booked, 2);
        long bookedNo = booked.get("orderNo").getAsLong();

        OrderListActivity a = openTile(R.id.ll_main_4, OrderListActivity.class);
        waitText(a, R.id.tv_order_hint, "网约订单共计2个");
        // The address, on wang's booking.
        openOrder(a, NO + 6);
        // The online-booking footer is shown on this list's detail.
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_netabout_footer).getVisibility());
        a.findViewById(R.id.ll_completeaddress).performClick();
        Dialog address = waitDialog("dialog_editaddress", R.id.edit_detailedaddress);
        saveAddress(address, "学院路9号");
        waitUntil("address shown", () -> text(a, R.id.tv_aboutnet_v4).endsWith("学院路9号"));

        // Start collecting on zhang's booking, opened after wang's, tapped before zhang's member
        // record arrives.
        openOrder(a, bookedNo);
        // Start collecting is tapped right after the booking opens. The intent must still carry
        // this booking's member and id, not those of order 6, which was opened just before.
        a.findViewById(R.id.buttn_startColthe).performClick();
        Intent collect = shadowOf(a).getNextStartedActivity();
        assertEquals(OpenOrderActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals(ref(booked, "userId"), collect.getStringExtra("userId"));
        assertEquals(id(booked), collect.getStringExtra("orderId"));
        // Starting collection finishes the list screen, so the next part needs a new screen from
        // reopen.
        assertTrue(a.isFinishing());

        // Back in, the pickup mark on wang's booking.
        OrderListActivity b = reopen(R.id.ll_main_4);
        openOrder(b, NO + 6);
        waitText(b, R.id.tv_userName, "王五");
        // The pickup mark moves order 6 to status 2 on the server. The success bubble must hide
        // before its follow-up starts OpenOrderActivity.
        b.findViewById(R.id.ll_tooka).performClick();
        waitUntil("picked up", () -> order(6).get("status").getAsInt() == 2);
        idle();
        later("揽件标记成功");
        Intent taking = shadowOf(b).getNextStartedActivity();
        assertEquals(OpenOrderActivity.class.getName(), taking.getComponent().getClassName());
        assertEquals(ref(order(6), "userId"), taking.getStringExtra("userId"));
    }

    @Test
    public void pinCodeBindsScansToUnlabelledGarments() {
        State st = server.state();
        JsonObject o1 = order(1);
        JsonArray clothes = o1.getAsJsonArray("clothes");
        // Gives garment 1 a mark already and adds an unmarked third garment that copies garment
        // 0's dryClean entry, so garments 0 and 2 wait for marks.
        clothes.get(1).getAsJsonObject().addProperty("washingMark", "100000012");
        JsonObject third = st.addClothes(o1, ref(clothes.get(0).getAsJsonObject(), "cid"), null);
        third.add("dryClean", clothes.get(0).getAsJsonObject().get("dryClean").deepCopy());

        OrderListActivity a = openTile(R.id.ll_main_2, OrderListActivity.class);
        waitText(a, R.id.tv_order_hint, "1个订单待钉码。数据2分钟刷新一次");
        openOrder(a, NO + 1);
        // The pin-code button shows the scan panel; scans then arrive as key events dispatched to
        // the activity.
        a.findViewById(R.id.buttn_pincode).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_wash).getVisibility());
        // A five-digit code is answered with the re-scan prompt.
        scan(a, "12345");
        assertEquals("非标准码，请重新扫码", text(a, R.id.tv_hint));
        // The first accepted code goes to garment 0. The next code skips garment 1, which already
        // has a mark, and lands on garment 2, which completes the order.
        scan(a, "100000011");
        waitText(a, R.id.tv_hint, "请继续扫码");
        scan(a, "100000013");
        waitText(a, R.id.tv_hint, "当前订单扫码完成");
        assertEquals("100000011", str(garmentJson(o1, 0), "washingMark"));
        assertEquals("100000012", str(garmentJson(o1, 1), "washingMark"));
        assertEquals("100000013", str(garmentJson(o1, 2), "washingMark"));
        // With every garment marked, the order is at status 4.
        assertEquals(4, o1.get("status").getAsInt());
        // Runs one second of main-looper time so queued and delayed work runs before the count and
        // the list are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitText(a, R.id.tv_order_hint, "0个订单待钉码。数据2分钟刷新一次");
        waitUntil("list reloaded", () -> data(a).isEmpty());
        // Pin coding again: every garment has its mark, so a scan is not taken.
        a.findViewById(R.id.buttn_pincode).performClick();
        // pause uses real time, which gives any request from this scan time to reach the server
        // before garment 2's mark is checked as unchanged.
        scan(a, "100000019");
        pause(1000);
        assertEquals("100000013", str(garmentJson(o1, 2), "washingMark"));
    }

    @Test
    public void leavingRightAfterTheLastScanIsQuiet() {
        // openTile runs first, but the list actually used and destroyed comes from controller, so
        // the test holds that screen's lifecycle.
        openTile(R.id.ll_main_2, OrderListActivity.class);
        ActivityController<OrderListActivity> c = controller(R.id.ll_main_2);
        OrderListActivity a = c.get();
        openOrder(a, NO + 1);
        a.findViewById(R.id.buttn_pincode).performClick();
        scan(a, "100000011");
        waitText(a, R.id.tv_hint, "请继续扫码");
        scan(a, "100000012");
        waitText(a, R.id.tv_hint, "当前订单扫码完成");
        // Destroyed right after the completing scan. The two seconds of looper time then run
        // whatever the scan scheduled, and the test passes if nothing throws.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void leavingWhileCountsLoadCancelsThem() {
        openTile(R.id.ll_main_6, OrderListActivity.class);
        // Assigns the field c, so each screen can be replaced and destroyed in turn below.
        c = controller(R.id.ll_main_6);
        // Five unsigned orders, because this test seeds nothing.
        waitText(c.get(), R.id.tv_order_hint, "未签收5个，已签收1个，已撤销1个。数据2分钟刷新一次");
        // From here both count routes wait on release, and reached counts how many of their
        // requests arrived.
        hold("mReport/countUrgentOrder", "mReport/getAllOrderCountByStatus");
        // The urgent tab, then the pin-code list, each left while its count is on its way.
        c.get().findViewById(R.id.rl_tab5).performClick();
        // The urgent tab asks for its count, and the screen is destroyed while that answer is
        // still held.
        waitUntil("count asked", () -> reached[0] == 1);
        c.pause().stop().destroy();
        // Opening the pin-code list sends a request to the second held route, raising reached to
        // 2, and that screen is destroyed too.
        c = controller(R.id.ll_main_2);
        waitUntil("count asked", () -> reached[0] == 2);
        c.pause().stop().destroy();
        // Opens the latch so both held answers go out to screens that are gone. pause gives them a
        // real second to arrive.
        release.countDown();
        pause(1000);
    }

    @Test
    public void searchWorksAgainAfterAFailedSearch() {
        OrderListActivity a = openTile(R.id.ll_main_6, OrderListActivity.class);
        waitUntil("list", () -> data(a).size() == 7);
        // Typing while a slow refresh loads must leave one row, NO + 3. Then a search fails, and
        // the same search must work again.
        typedWhileARefreshLoads(a, "20240003", 1);
        failedSearch(a);
        ((EditText) a.findViewById(R.id.edit_clear)).setText("20240003");
        waitUntil("search", () -> data(a).size() == 1 && data(a).get(0).getOrderNo() == NO + 3);

        OrderListActivity b = reopen(R.id.ll_main_2);
        waitUntil("pin-code list", () -> data(b).size() == 1);
        // The same sequence on the pin-code list, with a number that matches nothing, so 0 rows
        // are expected.
        typedWhileARefreshLoads(b, "99999", 0);
        failedSearch(b);
        ((EditText) b.findViewById(R.id.edit_clear)).setText("99999");
        waitUntil("search", () -> data(b).isEmpty());
    }

    @Test
    public void viewsMadeAgainKeepOneRegistration() {
        OrderListActivity a = openTile(R.id.ll_main_2, OrderListActivity.class);
        waitUntil("pin-code list", () -> data(a).size() == 1);
        // The views are made again for the same fragments, as on a return from a back stack.
        FragmentManager fm = a.getSupportFragmentManager();
        // Detach and then attach with commitNow rebuilds each fragment's view at once. Opening an
        // order afterwards must still reach one detail.
        for (String tag : new String[]{"itemOrderLeftFragment", "itemOrderRightFragment"}) {
            Fragment f = fm.findFragmentByTag(tag);
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
        }
        openOrder(a, NO + 1);
    }

    @Test
    public void collectingABookingWithoutMember() {
        State st = server.state();
        // A booking with no linked member, at status 1.
        JsonObject booked = st.createOrder(id(st.shops.get(0)), null);
        booked.addProperty("pathFlag", 2);
        booked.add("orderStartTime", order(6).get("orderStartTime"));
        booked.add("orderEndTime", order(6).get("orderEndTime"));
        st.setStatus(booked, 1);
        OrderListActivity b = openTile(R.id.ll_main_4, OrderListActivity.class);
        openOrder(b, booked.get("orderNo").getAsLong());
        b.findViewById(R.id.buttn_startColthe).performClick();
        Intent collect = shadowOf(b).getNextStartedActivity();
        assertEquals(id(booked), collect.getStringExtra("orderId"));
        // With no member the userId extra is absent, so getStringExtra returns null.
        assertEquals(null, collect.getStringExtra("userId"));
        // The pickup mark on it, just after wang's booking was shown: no member goes along.
        OrderListActivity d = reopen(R.id.ll_main_4);
        // Order 6's member is loaded first, so a member carried over from it would show up in the
        // next intent.
        openOrder(d, NO + 6);
        waitText(d, R.id.tv_userName, "王五");
        openOrder(d, booked.get("orderNo").getAsLong());
        d.findViewById(R.id.ll_tooka).performClick();
        later("揽件标记成功");
        Intent taking = shadowOf(d).getNextStartedActivity();
        assertEquals(id(booked), taking.getStringExtra("orderId"));
        assertEquals(null, taking.getStringExtra("userId"));
    }

    @Test
    public void deliveryListShowsHangerCodesAndCounts() {
        OrderListActivity a = openTile(R.id.ll_main_5, OrderListActivity.class);
        // Three orders on the delivery list: two to homes and one to the shop.
        waitText(a, R.id.tv_order_hint, "到家2个，到店1个，共3个。数据2分钟刷新一次");
        waitUntil("rows", () -> data(a).size() == 3);
        // Finds the row by order number rather than by a fixed position.
        View row = row(a, position(a, NO + 3));
        assertEquals("衣物: 2件", text(row, R.id.tv_order_4));
        // allText joins every TextView's text under the hanger containers, so contains finds the
        // code among the other labels.
        assertTrue(allText(row.findViewById(R.id.ll_guapai)).contains("0815"));
        assertTrue(allText(row.findViewById(R.id.ll_guadian)).contains("A区  0016"));
    }

    @Test
    public void deliveryListTypedEarlyFailedSearchAndLeaving() {
        // server.on with null hands back the route's current handler, and the wrapper set right
        // after forwards to it. The two flags switch failure and delay while the test runs.
        StandInServer.Handler list = server.on("appApi/getOrderListByStatus", null);
        boolean[] down = {false}, slow = {false};
        server.on("appApi/getOrderListByStatus", r -> {
            if (down[0]) throw new RuntimeException("down");
            // Only requests without cpo are slowed, so the search's own request is answered at
            // once while the pulled refresh lags 1500.
            if (slow[0] && !r.has("cpo")) late(server.state(), 1500);
            return list.handle(r);
        });
        OrderListActivity a = openTile(R.id.ll_main_5, OrderListActivity.class);
        waitUntil("rows", () -> data(a).size() == 3);
        // Typed while a pulled refresh loads: the late list does not join the search's answer.
        slow[0] = true;
        // The search is typed while the slowed refresh is still pending.
        pull(a);
        ((EditText) a.findViewById(R.id.edit_clear)).setText("" + (NO + 3));
        waitUntil("search", () -> data(a).size() == 1 && data(a).get(0).getOrderNo() == NO + 3);
        // lapse(2000) outlasts the 1500 delay. The late refresh must not add rows to the single
        // search result.
        lapse(2000);
        assertEquals(1, data(a).size());
        // A failed search does not stop the next one.
        down[0] = true;
        ((EditText) a.findViewById(R.id.edit_clear)).setText("1");
        // With the route down, the search fails with a toast. Turning the route back on and
        // clearing the text must reload all three rows.
        waitUntil("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        down[0] = false;
        ((EditText) a.findViewById(R.id.edit_clear)).setText("");
        waitUntil("all rows", () -> data(a).size() == 3);

        // The screen opened again and left before its counts arrive.
        leaveBeforeAnswer("mReport/getDeliverOrderCount", OrderListActivity.class, a.getIntent());
    }

    @Test
    public void deliveryListPulledWhilePageTwoLoads() {
        State st = server.state();
        // Fifteen more status-4 orders for the first member. With the delivery list's three, the
        // first page is full at 15 and a second page exists.
        seedOrders(st, 15, 0, 4);
        OrderListActivity a = openTile(R.id.ll_main_5, OrderListActivity.class);
        waitUntil("first page", () -> data(a).size() == 15);
        long first = data(a).get(0).getOrderNo();
        // Page two answers first, then the refreshed page one.
        StandInServer.Handler list = server.on("appApi/getOrderListByStatus", null);
        // Page two is answered after 800 and every other page after 1600, so a refreshed page one
        // arrives after an older page two.
        server.on("appApi/getOrderListByStatus", r -> {
            late(server.state(), r.i("pageIndex", 1) == 2 ? 800 : 1600);
            return list.handle(r);
        });
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Scrolling to position 15 asks for page two, and the pull right after asks for page one
        // again.
        rv.scrollToPosition(15);
        idle();
        pull(a);
        lapse(3000);
        // After both answers, the top row must still be the first order of a fresh page one.
        assertEquals(first, data(a).get(0).getOrderNo());
    }

    @Test
    public void onlineBookingsRefreshWhilePagingFailedSearchAndLeaving() {
        State st = server.state();
        // Fifteen more bookings at status 2 push order 6 onto page two.
        seedOrders(st, 15, 0, 2);
        OrderListActivity a = openTile(R.id.ll_main_4, OrderListActivity.class);
        waitUntil("first page", () -> data(a).size() == 15);
        // Pulled to refresh while page two loads: page two (wang's booking) answers first.
        StandInServer.Handler list = server.on("appApi/getOrderListByStatus", null);
        boolean[] down = {false};
        server.on("appApi/getOrderListByStatus", r -> {
            if (down[0]) throw new RuntimeException("down");
            // Requests with cpo pass at once. List requests wait 800 for page two and 1600 for any
            // other page.
            if (!r.has("cpo")) late(server.state(), r.i("pageIndex", 1) == 2 ? 800 : 1600);
            return list.handle(r);
        });
        RecyclerView rv = a.findViewById(R.id.rv_list);
        rv.scrollToPosition(15);
        idle();
        pull(a);
        lapse(3000);
        // Order 6 lies on page two, so the refreshed list must not start with it.
        assertTrue(data(a).get(0).getOrderNo() != NO + 6);

        down[0] = true;
        ((EditText) a.findViewById(R.id.edit_clear)).setText("1");
        waitUntil("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        down[0] = false;
        ((EditText) a.findViewById(R.id.edit_clear)).setText("" + (NO + 6));
        waitUntil("wang's booking", () -> data(a).size() == 1 && data(a).get(0).getOrderNo() == NO + 6);

        // The screen opened again and left before its count arrives.
        leaveBeforeAnswer("order/countOrderByStatus", OrderListActivity.class, a.getIntent());
    }

    // ------------------------------------------------------------------ detail

    @Test
    public void orderDetailShowsMemberGarmentsAndFooter() {
        JsonObject o2 = order(2);
        server.state().addClothes(o2, ref(garmentJson(o2, 0), "cid"), "围巾"); // no service chosen yet
        OrderListActivity a = openTile(R.id.ll_main_6, OrderListActivity.class);
        // Order 1 is paid with a discount, so its footer shows the paid status and the coupon
        // text.
        openOrder(a, NO + 1);
        waitText(a, R.id.tv_userName, "张三");
        assertEquals("13800000001", text(a, R.id.tv_userPhone));
        assertEquals("(共2件)", text(a, R.id.tv_clothe_size));
        assertEquals("衬衫", text(garment(a, 0), R.id.tv_order1));
        assertEquals("颜色: 白色", text(garment(a, 0), R.id.tv_colors));
        assertEquals("瑕疵: 起球", text(garment(a, 1), R.id.tv_flaw_name));
        assertTrue(text(a, R.id.foot_tv_status).startsWith("已支付"));
        assertTrue(text(a, R.id.foot_tv_coupon_content).startsWith("（已优惠 ¥ "));
        // The next order paid in cash without a discount: no coupon text carried over.
        openOrder(a, NO + 3);
        waitText(a, R.id.tv_userName, "李四");
        // foot_tv_money is compared against realFee formatted by yuan, so 3000 would read "¥
        // 30.00".
        assertEquals("¥ " + yuan(order(3), "realFee"), text(a, R.id.foot_tv_money));
        // The failure message carries the coupon text still in the view, so a failure shows what
        // was kept from order 1.
        assertEquals("(previous order's coupon text: " + text(a, R.id.foot_tv_coupon_content) + ")",
                View.GONE, a.findViewById(R.id.foot_tv_coupon_content).getVisibility());
        assertEquals("挂牌: 0815", text(garment(a, 0), R.id.tv_order2));
        // An order with a garment still without a service: no money row carried over.
        openOrder(a, NO + 2);
        assertEquals(View.GONE, a.findViewById(R.id.rl_orderprice).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.foot_ll_money).getVisibility());
    }

    @Test
    public void orderActionsNotePhotosSignatureCancelDelete() {
        JsonObject o3 = order(3);
        // Two order photos and a signature, in the shapes the detail reads: img entries and a pic
        // entry.
        o3.add("clothesImg", JsonParser.parseString("[{\"img\":\"p1.jpg\"},{\"img\":\"p2.jpg\"}]"));
        o3.add("autograph", JsonParser.parseString("[{\"pic\":\"sign.png\"}]"));
        OrderListActivity a = openTile(R.id.ll_main_6, OrderListActivity.class);
        openOrder(a, NO + 3);
        // The note.
        a.findViewById(R.id.tv_order_desc).performClick();
        Dialog note = waitDialog("note dialog", R.id.custom_dialog);
        ((EditText) note.findViewById(R.id.custom_dialog)).setText(" 领口轻洗 ");
        // The note is typed with spaces around it and is stored trimmed.
        note.findViewById(R.id.dialog_ok).performClick();
        waitUntil("note saved", () -> "领口轻洗".equals(str(o3, "orderNote")));
        waitText(a, R.id.foot_tv_12, "领口轻洗");
        // The photo task.
        a.findViewById(R.id.tv_take_pictuce).performClick();
        // The photo task shows on the server only as a photoTaskTime key on the order.
        waitUntil("photo task", () -> o3.has("photoTaskTime"));
        // The order photos, one deleted.
        a.findViewById(R.id.tv_look_pictuce).performClick();
        Dialog photos = waitDialog("photos", R.id.view_pager);
        // Deleting asks for confirmation; afterwards only p2.jpg is left.
        photos.findViewById(R.id.tv_delete).performClick();
        idle();
        tap("确定删除");
        waitUntil("photo deleted", () -> o3.getAsJsonArray("clothesImg").size() == 1);
        assertEquals("p2.jpg", str(o3.getAsJsonArray("clothesImg").get(0).getAsJsonObject(), "img"));
        // The signature.
        a.findViewById(R.id.tv_show_sign).performClick();
        Dialog sign = waitDialog("signature", R.id.img_code);
        assertEquals("查看签名", text(sign.getWindow().getDecorView(), R.id.tv_title));
        // Delete the signed order (permission app_del_order).
        openOrder(a, NO + 5);
        // Order 5 is deleted after confirmation, and the screen finishes once the success bubble
        // has hidden.
        a.findViewById(R.id.tv_delete_order).performClick();
        idle();
        tap("确定");
        waitUntil("deleted", () -> find(NO + 5) == null);
        later("删除成功");
        assertTrue(a.isFinishing());
        // Cancel wang's booking.
        OrderListActivity b = reopen(R.id.ll_main_6);
        openOrder(b, NO + 6);
        b.findViewById(R.id.tv_cancel).performClick();
        idle();
        tap("确定");
        // Cancelling moves order 6 to status 14 and also finishes the screen.
        waitUntil("cancelled", () -> order(6).get("status").getAsInt() == 14);
        later("取消成功");
        assertTrue(b.isFinishing());
    }

    @Test
    public void settleOrWriteOffFromTheDetail() {
        OrderListActivity a = openTile(R.id.ll_main_6, OrderListActivity.class);
        openOrder(a, NO + 2);
        // Order 2 offers settlement, and the intent marks the detail as its source through
        // programSource.
        assertEquals("立即结算", text(a, R.id.tv_next_pay));
        a.findViewById(R.id.tv_next_pay).performClick();
        Intent settle = shadowOf(a).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals(id(order(2)), settle.getStringExtra("mOrderId"));
        assertTrue(settle.getBooleanExtra("programSource", false));
        // Setting up SettlementActivity from that intent checks that it starts with these extras.
        Robolectric.buildActivity(SettlementActivity.class, settle).setup();

        // Order 1's member is shown before order 4 opens, so a member carried over from it would
        // be the one used for the write-off.
        openOrder(a, NO + 1);
        waitText(a, R.id.tv_userName, "张三");
        openOrder(a, NO + 4); // tapped before li's member record arrives
        a.findViewById(R.id.tv_charge_offs).performClick();
        Dialog pay = waitDialog("pay dialog", R.id.il_cash);
        pay.findViewById(R.id.buttn_submit).performClick();
        // The write-off sets payFlag to 1. After the bubble, the detail reloads, marks the footer
        // and hides the write-off button.
        waitUntil("written off", () -> order(4).get("payFlag").getAsInt() == 1);
        later("订单销账支付成功");
        waitUntil("reloaded", () -> text(a, R.id.foot_tv_guazhang).endsWith("（已销账）"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_charge_offs).getVisibility());
    }

    @Test
    public void handBackOneGarmentThenAll() {
        // Order 3 gets a third garment, found by service name, so handing back one garment leaves
        // two open.
        server.state().addClothes(order(3), id(server.state().serviceByName("牛仔裤")), null);
        OrderListActivity a = openTile(R.id.ll_main_6, OrderListActivity.class);
        openOrder(a, NO + 3);
        View first = garment(a, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_sign).getVisibility());
        first.findViewById(R.id.tv_sign).performClick();
        Dialog sign = waitDialog("sign dialog", R.id.btn_ok);
        assertEquals("是否签收该衣服", text(sign.getWindow().getDecorView(), R.id.tv_content));
        sign.findViewById(R.id.btn_ok).performClick();
        // Signing one garment sets it to 13 and sets the order to 13 as well; the other garments
        // stay at 10.
        waitUntil("garment signed", () -> garmentJson(order(3), 0).get("status").getAsInt() == 13);
        assertEquals(13, order(3).get("status").getAsInt());
        waitUntil("row signed", () -> text(garment(a, 0), R.id.tv_tag).contains("已签收"));
        // The other two garments are still to be handed back.
        for (int i = 1; i < 3; i++) {
            assertEquals(10, garmentJson(order(3), i).get("status").getAsInt());
            assertEquals(View.VISIBLE, garment(a, i).findViewById(R.id.tv_sign).getVisibility());
        }

        // With garments still open, the action button offers sign-all. Confirming moves the order
        // to 16, after which the button is hidden.
        assertEquals("全部签收", text(a, R.id.tv_next_pay));
        a.findViewById(R.id.tv_next_pay).performClick();
        Dialog all = waitDialog("sign all", R.id.btn_ok);
        all.findViewById(R.id.btn_ok).performClick();
        waitUntil("order signed", () -> order(3).get("status").getAsInt() == 16);
        later("全部签收成功");
        waitUntil("reloaded", () -> a.findViewById(R.id.tv_next_pay).getVisibility() == View.GONE);
    }

    @Test
    public void garmentActionsEffectSubCodeTimesPhotosHanger() {
        JsonObject o2 = order(2);
        // A press-code time in extended-JSON $date form, and a flaw photo with a comma-separated
        // note and one voice note of len 5.
        garmentJson(o2, 0).add("pressCodeTime", JsonParser.parseString("{\"$date\":1700000000000}"));
        garmentJson(o2, 0).add("flawImg", JsonParser.parseString(
                "[{\"img\":\"f1.jpg\",\"note\":\"袖口,领口\",\"audio\":[{\"voice\":\"v1.amr\",\"len\":5}]}]"));
        OrderListActivity a = openTile(R.id.ll_main_6, OrderListActivity.class);
        openOrder(a, NO + 2);
        // The wash effect.
        garment(a, 0).findViewById(R.id.img_washEffects).performClick();
        Dialog effect = waitDialog("wash effect", R.id.flowlayout);
        // More than one child means the effect choices have loaded into the flow layout.
        waitUntil("effects", () -> ((ViewGroup) effect.findViewById(R.id.flowlayout)).getChildCount() > 1);
        find(effect.getWindow().getDecorView(), "洗后可能褪色").performClick();
        effect.findViewById(R.id.buttn_submit).performClick();
        // Choosing one effect and submitting stores a single washEffect entry, and the garment's
        // fourth line then shows it.
        waitUntil("effect saved", () -> garmentJson(o2, 0).getAsJsonArray("washEffect").size() == 1);
        later("更新成功");
        waitUntil("effect shown", () -> text(garment(a, 0), R.id.tv_order4).equals("洗后效果: 洗后可能褪色"));
        // The times.
        PopupWindow more = more(a, 0);
        more.getContentView().findViewById(R.id.tv_time).performClick();
        Dialog times = waitDialog("times", R.id.tv_code_time);
        // The press-code time is formatted into the dialog, and the put-away line stays hidden.
        assertTrue(text(times.getWindow().getDecorView(), R.id.tv_code_time).startsWith("钉码时间: 2023-11-1"));
        assertEquals(View.GONE, times.findViewById(R.id.tv_putaway).getVisibility());
        times.dismiss();
        // The sub code.
        more = more(a, 0);
        more.getContentView().findViewById(R.id.tv_other_code).performClick();
        Dialog sub = waitDialog("sub code", R.id.et_other_code);
        ((EditText) sub.findViewById(R.id.et_other_code)).setText("腰带");
        sub.findViewById(R.id.tv_ok).performClick();
        // The sub code adds a garment at the end of the JSON list, with pid set to garment 0's id.
        // The detail lists it at position 1, right under its parent.
        waitUntil("sub garment", () -> o2.getAsJsonArray("clothes").size() == 3);
        waitUntil("sub row", () -> "腰带".equals(text(garment(a, 1), R.id.tv_order1)));
        assertEquals(ref(garmentJson(o2, 0), "id"), ref(garmentJson(o2, 2), "pid"));
        // The photos with notes and voice notes.
        garment(a, 0).findViewById(R.id.iv_img).performClick();
        Dialog pics = waitDialog("photos", R.id.view_pager);
        ViewPager pager = pics.findViewById(R.id.view_pager);
        idle();
        View page = pager.getChildAt(0);
        // The note is split at the comma into two labels, and the voice length shows as 5".
        assertNotNull(find(page, "袖口"));
        assertNotNull(find(page, "领口"));
        assertNotNull(find(page, "5\""));
        pics.findViewById(R.id.tv_close).performClick();
        // The hanger hint.
        garment(a, 0).findViewById(R.id.tv_orderCode).performClick();
        Dialog hint = waitDialog("hanger hint", R.id.tv_hint);
        assertEquals("挂  牌", text(hint.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void compensateGarmentInCashAndOntoCard() {
        OrderListActivity a = openTile(R.id.ll_main_6, OrderListActivity.class);
        openOrder(a, NO + 3);
        // Pay-back on garment 0 in cash: picker entry 0 and amount 30, stored as compensateFee
        // 3000.
        more(a, 0).getContentView().findViewById(R.id.tv_compensation).performClick();
        Dialog cash = waitDialog("pay back", R.id.edit_price);
        pickIn(a, cash, 0);
        ((EditText) cash.findViewById(R.id.edit_price)).setText("30");
        cash.findViewById(R.id.buttn_submit).performClick();
        waitUntil("cash compensation", () -> server.state().compensations.size() == 1);
        later("返赔成功");
        assertEquals(3000, server.state().compensations.get(0).get("compensateFee").getAsLong());
        waitUntil("marked", () -> text(garment(a, 0), R.id.tv_order1).equals("西服上衣(已赔偿)"));

        // On garment 1, picker entry 1 is a count card. The field asks for a number of times, and
        // the uses are stored on the member's card.
        more(a, 1).getContentView().findViewById(R.id.tv_compensation).performClick();
        Dialog card = waitDialog("pay back", R.id.edit_price);
        pickIn(a, card, 1);
        assertEquals("赔偿次数", text(card.getWindow().getDecorView(), R.id.tv_clues));
        ((EditText) card.findViewById(R.id.edit_price)).setText("2");
        card.findViewById(R.id.buttn_submit).performClick();
        waitUntil("card compensation", () -> server.state().compensations.size() == 2);
        JsonObject countCard = server.state().cardsOf(ref(order(3), "userId")).get(0);
        assertEquals(10, countCard.get("remainCount").getAsInt());
    }

    /** Issue 31: photos closed twice; the pay-back card field tapped after the card list failed. */
    @Test
    public void photosClosedTwiceAndPayBackWithoutCardList() {
        // One flaw photo, and a card-list route that always fails.
        garmentJson(order(3), 0).add("flawImg", JsonParser.parseString("[{\"img\":\"f1.jpg\",\"note\":\"袖口\"}]"));
        server.on("card/getMemberCards", r -> {
            throw new RuntimeException("down");
        });
        OrderListActivity a = openTile(R.id.ll_main_6, OrderListActivity.class);
        openOrder(a, NO + 3);
        garment(a, 0).findViewById(R.id.iv_img).performClick();
        Dialog pics = waitDialog("photos", R.id.view_pager);
        // Closing with the button and then dismissing again must not throw.
        pics.findViewById(R.id.tv_close).performClick();
        pics.dismiss();

        more(a, 0).getContentView().findViewById(R.id.tv_compensation).performClick();
        Dialog payBack = waitDialog("pay back", R.id.edit_price);
        // The loading dialog goes away once the card list has failed, and the error prompt is then
        // closed.
        waitUntil("the failure", () -> a.getFragmentManager().findFragmentByTag("dialog") == null);
        tap("关闭");
        payBack.findViewById(R.id.tv_card).performClick();
        idle();
        // Without a card list, the card field opens nothing and submitting keeps the dialog open.
        payBack.findViewById(R.id.buttn_submit).performClick();
        assertTrue(payBack.isShowing());
    }

    // ------------------------------------------------------------------ helpers

    private ActivityController<OrderListActivity> c;
    /**
     * Counts the requests that reached a held route. It is an array so the handler lambdas can
     * change it.
     */
    private final int[] reached = new int[1];
    /**
     * Opened once by a test; until then each held route waits, at most five seconds per request.
     * JUnit builds a new instance for each test, so the latch starts closed in every test.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    /** Holds the answers of these routes until release is opened. */
    private void hold(String... routes) {
        for (String route : routes) {
            StandInServer.Handler[] h = new StandInServer.Handler[1];
            // h[0] holds the handler server.on hands back, and the wrapper forwards to it after
            // the wait, so answers come late but unchanged.
            h[0] = server.on(route, r -> {
                // The count is raised under the array's lock before the wait, so a test can see
                // the request arrive while its answer is still held.
                synchronized (reached) {
                    reached[0]++;
                }
                try {
                    // The await result is ignored, so after five seconds the request is answered
                    // even if release never opened.
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return h[0].handle(r);
            });
        }
    }

    /** The tile's list screen, started from home (logged in) and kept to be destroyed. */
    /** Adds count orders of the first shop, each for seed member {@code member}, at {@code status}. */
    private static void seedOrders(State st, int count, int member, int status) {
        // Each new order belongs to the first shop and is linked to the member at that index (0 is
        // the first) before its status is set.
        for (int i = 0; i < count; i++) {
            JsonObject o = st.createOrder(id(st.shops.get(0)), null);
            st.linkMember(o, st.members.get(member));
            st.setStatus(o, status);
        }
    }

    private static ActivityController<OrderListActivity> controller(int tile) {
        // Builds a new MainActivity for each call. The tile click records the intent it starts,
        // which is then set up as the list, and the controller is returned so the caller can run
        // pause, stop and destroy.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tile).performClick();
        idle();
        return Robolectric.buildActivity(OrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Lets this much real time pass, the main looper running meanwhile. */
    public static void pause(long ms) {
        // Uses real wall time, unlike lapse or idleFor. Each round idles the main looper and
        // sleeps 20 ms, so pause(1000) runs about fifty rounds while background answers arrive.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Types a search while the list route fails, then puts the route back. */
    /** Typed while a pulled refresh loads: the late list does not replace the search's answer. */
    private void typedWhileARefreshLoads(OrderListActivity a, String text, int found) {
        // Wraps the list route so requests without cpo wait 1500, while the search's request
        // passes straight through.
        StandInServer.Handler list = server.on("appApi/getOrderListByStatus", null);
        server.on("appApi/getOrderListByStatus", r -> {
            if (!r.has("cpo")) late(server.state(), 1500);
            return list.handle(r);
        });
        pull(a);
        ((EditText) a.findViewById(R.id.edit_clear)).setText(text);
        waitUntil("search", () -> data(a).size() == found);
        // lapse(2000) lets the delayed refresh answer, and the row count must still match the
        // search.
        lapse(2000);
        assertEquals(found, data(a).size());
        // The kept handler is put back only after the assertions pass.
        server.on("appApi/getOrderListByStatus", list);
    }

    /** In the open address dialog: picks the districts once they are there, types the street, saves it on order 6. */
    private void saveAddress(Dialog address, String street) {
        // Taps the district field on every poll until a new dialog with a confirm button shows;
        // while the districts are late, taps open nothing.
        waitUntil("districts", () -> {
            address.findViewById(R.id.ll_editaddress).performClick();
            idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != address && latest.isShowing() && find(latest.getWindow().getDecorView(), "确定") != null;
        });
        tap("确定");
        ((EditText) address.findViewById(R.id.edit_detailedaddress)).setText(street);
        address.findViewById(R.id.buttn_submit).performClick();
        waitUntil("address saved", () -> street.equals(str(order(6), "address")));
        later("添加地址成功");
        // Order 6 must also carry the city once saved.
        assertEquals("杭州市", str(order(6), "city"));
    }

    private void failedSearch(Activity a) {
        // The list route fails while "2024" is typed, for one real second, and then the handler
        // server.on gave back is restored.
        StandInServer.Handler list = server.on("appApi/getOrderListByStatus", r -> {
            throw new RuntimeException("down");
        });
        ((EditText) a.findViewById(R.id.edit_clear)).setText("2024");
        pause(1000);
        server.on("appApi/getOrderListByStatus", list);
    }

    private OrderListActivity reopen(int tile) {
        // launch comes from the test base. Unlike controller, only the activity is returned, and
        // nothing here destroys it.
        MainActivity main = launch();
        main.findViewById(tile).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    /** Pulls the list down to refresh it. */
    private static void pull(OrderListActivity a) {
        // Calls onRefresh on every fragment that listens for it instead of performing a swipe, so
        // each such fragment refreshes.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SwipeRefreshLayout.OnRefreshListener) ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<OrdersBean> data(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Reads the adapter's data list directly; tests poll it instead of the drawn rows.
        return ((BaseQuickAdapter<OrdersBean, ?>) rv.getAdapter()).getData();
    }

    private static int position(Activity a, long orderNo) {
        List<OrdersBean> d = data(a);
        // Returns -1 when the order is not loaded; openOrder waits until it is not.
        for (int i = 0; i < d.size(); i++) if (d.get(i).getOrderNo() == orderNo) return i;
        return -1;
    }

    private static View row(Activity a, int pos) {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Scrolls and then idles so the holder is laid out. A position that is never laid out
        // gives a null holder and a NullPointerException.
        rv.scrollToPosition(pos);
        idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps the list row of this order and waits for its detail. */
    private static void openOrder(Activity a, long orderNo) {
        // position is read twice, once to wait and once to click, so the list must not change in
        // between.
        waitUntil("row " + orderNo, () -> position(a, orderNo) >= 0);
        row(a, position(a, orderNo)).performClick();
        // A detail counts as open when its footer shows the order number as text, or, on the
        // pin-code screen, when its panel does.
        String no = "" + orderNo;
        // On the pin-code screen a status 3 order shows its number in the pin-code panel instead.
        waitUntil("detail " + orderNo, () -> a.findViewById(R.id.foot_tv_1) != null ? no.equals(text(a, R.id.foot_tv_1))
                : no.equals(text(a, R.id.tv_pincode_OrderNo)));
        idle();
    }

    private static View garment(Activity a, int i) {
        ListView lv = a.findViewById(R.id.autolist);
        // Asks the adapter for row i with no view to reuse, rather than reading the ListView's
        // children, so rows off screen can be reached too.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static PopupWindow more(Activity a, int i) {
        garment(a, i).findViewById(R.id.img_more).performClick();
        idle();
        // Returns the latest popup the application shadow recorded, which is the one opened by the
        // tap above.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void scan(Activity a, String code) {
        for (char c : code.toCharArray()) {
            // Only digits map correctly: each char c becomes KEYCODE_0 + (c - '0'), so '7' gives
            // KEYCODE_7. Each digit is sent as a key down and a key up.
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + (c - '0')));
        }
        // Enter is sent as a key down only, and the looper is then idled so the scan is handled.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** Waits for this success bubble and lets it hide (its follow-up runs then). */
    private static void later(String bubble) {
        // Waits for a showing dialog that contains the bubble text, then runs two seconds of
        // looper time so the bubble hides and its follow-up runs.
        waitUntil(bubble, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && find(d.getWindow().getDecorView(), bubble) != null) return true;
            }
            return false;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Dialog waitDialog(String what, int viewId) {
        Dialog[] d = new Dialog[1];
        waitUntil(what, () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Searches the newest dialog first and returns the first showing one that contains the
            // view id, so an older dialog with the same view is skipped.
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                    d[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return d[0];
    }

    /** Taps the view showing this text in the newest open dialog that has one. */
    private static void tap(String label) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Checks the newest showing dialog first; the label must match a view's whole text. Throws
        // an AssertionError when no open dialog has it.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).isShowing() ? find(shown.get(i).getWindow().getDecorView(), label) : null;
            if (v != null) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no open dialog shows " + label);
    }

    /** Opens the card picker of a PayBackDialog and takes entry n (0 is cash). */
    private static void pickIn(Activity a, Dialog payBack, int n) {
        // The card list has loaded when the loading dialog is gone.
        waitUntil("cards", () -> a.getFragmentManager().findFragmentByTag("dialog") == null);
        // The picker sits in the newest dialog. setValue selects entry n, and the confirm button
        // takes it.
        payBack.findViewById(R.id.tv_card).performClick();
        idle();
        NumberPicker picker = findPicker(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        picker.setValue(n);
        tap("确定");
    }

    private static NumberPicker findPicker(View v) {
        // Searches depth-first and returns the first NumberPicker found, or null, which pickIn
        // would then fail on.
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = findPicker(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    private static View find(View v, String label) {
        // Searches depth-first for any TextView whose whole text equals the label, buttons
        // included; returns null when there is none.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String allText(View v) {
        // Each TextView adds its text and a '|' separator, and other views that are not groups add
        // nothing. Two labels "A" and "B" give "A|B|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(allText(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Casts the found view directly, so a missing id gives a NullPointerException rather than
        // a failed assertion.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitText(Activity a, int id, String expected) {
        try {
            waitUntil(expected, () -> expected.equals(text(a, id)));
        } catch (AssertionError e) {
            // Reports the text the view showed when the wait gave up.
            throw new AssertionError("expected <" + expected + "> but was <" + text(a, id) + ">");
        }
    }

    private JsonObject find(long orderNo) {
        // Searches the server's orders linearly by number. It returns null once an order is
        // deleted, which the delete test relies on.
        for (JsonObject o : server.state().orders) if (o.get("orderNo").getAsLong() == orderNo) return o;
        return null;
    }

    private JsonObject order(int i) {
        // Returns seed order i; order(3) is number NO + 3.
        return find(NO + i);
    }

    private static JsonObject garmentJson(JsonObject order, int i) {
        // Returns garment i in server order, which can differ from the detail's row order, as the
        // sub-code test shows.
        return order.getAsJsonArray("clothes").get(i).getAsJsonObject();
    }

    private static String garmentId(JsonObject order, int i) {
        // Garment ids are references held in the id field.
        return ref(garmentJson(order, i), "id");
    }

    private static String id(JsonObject o) {
        return ref(o, "_id");
    }

    private static String ref(JsonObject o, String k) {
        // References are objects of the form {"$oid": ...}, and the string inside is returned.
        return o.getAsJsonObject(k).get("$oid").getAsString();
    }

    private static String str(JsonObject o, String k) {
        // Returns null for a missing key or a JSON null; any other value is read as a string.
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static String yuan(JsonObject o, String k) {
        // Converts hundredths to two decimals: 3000 gives "30.00" and 5000 gives "50.00".
        return String.format("%.2f", o.get(k).getAsLong() / 100.0);
    }
}
