package com.brisatix.pad.openorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.brisatix.pad.orders.OrdersTest.pause;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisatix.pad.AppTest;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.event.UpDataListEvent;
import com.brisatix.pad.ui.MainActivity;
import com.brisatix.pad.ui.OpenOrderActivity;
import com.brisatix.pad.ui.SettlementActivity;
import com.brisatix.pad.widget.dialog.ColorsDialog;
import com.brisatix.pad.widget.dialog.FlawDialog;
import com.brisatix.pad.widget.dialog.SearchClothesDialog;
import com.brisatix.pad.widget.dialog.SerivceKeyboardDialog;
import com.brisatix.pad.widget.dialog.WashingEffectDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Jobs of issue 12: opening an order from home tile 1, up to the settlement screen. */
public class OpenOrderTest extends AppTest {
    private OpenOrderActivity a;

    // ------------------------------------------------------------------ steps

    private void open() {
        a = openTile(R.id.ll_main_1, OpenOrderActivity.class);
        final TabLayout tabs = a.findViewById(R.id.tabLayout);
        until("the catalogue", () -> tabs.getTabCount() > 0);
    }

    /** Like waitUntil, but lets the clock run too (animations, auto-hiding bubbles). */
    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Shown TextViews under root whose text is exactly this. */
    static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), text));
        }
        return out;
    }

    /** Taps the shown text: the view itself or the nearest parent that takes the tap. */
    static void tap(View root, String text) {
        List<TextView> found = texts(root, text);
        if (found.isEmpty()) throw new AssertionError("no \"" + text + "\" shown");
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The latest shown dialog of this class (progress dialogs open on top of the others). */
    static <D extends Dialog> D shown(Class<D> type) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i)) && all.get(i).isShowing()) return type.cast(all.get(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static View content(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /** Types digits on the open keyboard dialog and confirms. */
    static void keyIn(String digits) {
        View pad = shown(SerivceKeyboardDialog.class).findViewById(R.id.kayBoardLinearLayout);
        for (char c : digits.toCharArray()) tap(pad, String.valueOf(c));
        tap(pad, "确定");
    }

    /** The order's line for this garment, scrolled into view. */
    private View line(String name) {
        ListView list = a.findViewById(R.id.lv_order_detail);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.setSelection(i);
            idle();
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            if (row != null && name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) return row;
        }
        throw new AssertionError("no line " + name);
    }

    private int lineCount() {
        return ((ListView) a.findViewById(R.id.lv_order_detail)).getAdapter().getCount() - 1;
    }

    private String count() {
        return ((TextView) a.findViewById(R.id.tv_number)).getText().toString();
    }

    /** Taps a garment cell in the catalogue grid and waits for its line. */
    private void addGarment(String name) {
        int before = lineCount();
        tap(a.findViewById(R.id.listview), name);
        until("line " + name, () -> lineCount() == before + 1 && count().equals("共" + (before + 1) + "件"));
    }

    private void search(String text) {
        a.findViewById(R.id.ll_search_clothes).performClick();
        idle();
        final SearchClothesDialog d = shown(SearchClothesDialog.class);
        waitUntil("the search grid", () -> ((GridView) d.findViewById(R.id.search_clothes_gv)).getAdapter() != null);
        ((EditText) d.findViewById(R.id.search_clothes_et_search)).setText(text);
        idle();
    }

    private GridView searchGrid() {
        return shown(SearchClothesDialog.class).findViewById(R.id.search_clothes_gv);
    }

    /** Taps a service option on the garment's line (a fixed-price one adds at once). */
    private void choose(String garment, String option) {
        tap(line(garment).findViewById(R.id.sll_serivce), option);
    }

    private void openDrawer() {
        a.findViewById(R.id.btn_select_member).performClick();
        drawer(true);
    }

    /** Lets the drawer slide to its end: its animation runs as frames are drawn. */
    private void drawer(boolean open) {
        final View root = a.getWindow().getDecorView();
        final Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        until(open ? "drawer open" : "drawer closed", () -> {
            root.draw(canvas);
            return drawerOpen() == open;
        });
    }

    private EditText drawerSearch() {
        return a.findViewById(R.id.ed_custom_user_number);
    }

    private void typeInDrawer(String text) {
        drawerSearch().setText(text);
        idle();
    }

    private boolean drawerOpen() {
        return ((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(a.findViewById(R.id.right_drawer_layout));
    }

    private void pickMember(String phone, final String name) {
        openDrawer();
        typeInDrawer(phone);
        final ListView members = a.findViewById(R.id.lv_custom_user);
        final List<TextView> found = new ArrayList<>();
        waitUntil("member " + name, () -> members.isShown() && found.addAll(texts(members, name)));
        members.performItemClick(found.get(0), members.getPositionForView(found.get(0)), 0);
        drawer(false);
    }

    private JsonObject order() {
        List<JsonObject> orders = server.state().orders;
        return orders.get(orders.size() - 1);
    }

    private List<String> garments() {
        List<String> names = new ArrayList<>();
        for (JsonElement g : order().getAsJsonArray("clothes")) names.add(g.getAsJsonObject().get("name").getAsString());
        return names;
    }

    private JsonObject garment(String name) {
        for (JsonElement g : order().getAsJsonArray("clothes")) {
            if (name.equals(g.getAsJsonObject().get("name").getAsString())) return g.getAsJsonObject();
        }
        throw new AssertionError("server has no garment " + name);
    }

    private String shownText(int id, View root) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void submit() {
        a.findViewById(R.id.tv_open_order).performClick();
        idle();
    }

    // ------------------------------------------------------------------ jobs

    /** Job 1: the service types as tabs, the garments as a grid, search by pinyin finds one. */
    @Test
    public void catalogueShowsTabsGridAndSearch() {
        open();
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_name)).getText().toString());
        }
        // 常用 first; 床品 is the only sub type of 家纺, so it names its tab.
        assertEquals("[常用, 衣物, 床品, 鞋包]", names.toString());
        ListView grid = a.findViewById(R.id.listview);
        assertFalse(texts(grid, "衣物-上装").isEmpty());
        assertFalse(texts(grid, "衬衫").isEmpty());

        search("xk");
        assertEquals(1, searchGrid().getAdapter().getCount());
        assertFalse(texts(searchGrid(), "西裤").isEmpty());
        searchGrid().performItemClick(null, 0, 0);
        until("the found garment's line", () -> lineCount() == 1);
        // The list is scrolled to the found garment's own row, and its tab is selected.
        assertEquals("衣物-下装", shownText(R.id.tv_name, grid.getChildAt(0)));
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    /** Job 1: a type without sub types has no tab; search still finds the garment's own row. */
    @Test
    public void searchSkipsTypeWithoutSubTypes() {
        JsonObject bare = new JsonObject();
        JsonObject id = new JsonObject();
        id.addProperty("$oid", "5f0000000000000000000bad");
        bare.add("_id", id);
        bare.addProperty("name", "空类");
        server.state().serviceTypes.add(0, bare);
        open();
        search("xk");
        searchGrid().performItemClick(null, 0, 0);
        until("the found garment's line", () -> lineCount() == 1);
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("衣物-下装", shownText(R.id.tv_name, ((ListView) a.findViewById(R.id.listview)).getChildAt(0)));
    }

    /** Job 6: the screen, opened for a member, left while the member is on its way. */
    @Test
    public void leavingWhileMemberLoadsIsQuiet() {
        open();
        CountDownLatch release = new CountDownLatch(1);
        StandInServer.Handler[] h = new StandInServer.Handler[1];
        h[0] = server.on("appApi/findUserByParam", r -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return h[0].handle(r);
        });
        JsonObject m = server.state().memberByPhone("13800000002");
        Intent forMember = new Intent(a, OpenOrderActivity.class)
                .putExtra("userId", m.getAsJsonObject("userId").get("$oid").getAsString())
                .putExtra("merchantId", m.getAsJsonObject("merchantId").get("$oid").getAsString());
        ActivityController<OpenOrderActivity> c = Robolectric.buildActivity(OpenOrderActivity.class, forMember).setup();
        pause(500);
        c.pause().stop().destroy();
        release.countDown();
        pause(1000);
    }


    /** Job 2: a tapped garment, a custom name and a search result become lines of one order. */
    @Test
    public void garmentsBecomeLinesOfOneOrder() {
        open();
        int orders = server.state().orders.size();
        addGarment("衬衫");
        tap(a.findViewById(R.id.listview), "自定义");
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.custom_dialog)).setText("真丝围巾");
        custom.findViewById(R.id.dialog_ok).performClick();
        until("the custom line", () -> lineCount() == 2);
        assertFalse(custom.isShowing());
        search("牛仔");
        searchGrid().performItemClick(null, 0, 0);
        until("the found line", () -> lineCount() == 3);

        assertEquals("共3件", count());
        line("真丝围巾");
        line("牛仔裤");
        assertEquals(orders + 1, server.state().orders.size());
        assertEquals("[衬衫, 真丝围巾, 牛仔裤]", garments().toString());
    }

    /** Job 3: services chosen on a line are saved and priced; the order total follows. */
    @Test
    public void servicesArePricedAndTotalFollows() {
        open();
        addGarment("羽绒服");
        choose("羽绒服", "干洗");
        until("the service line", () -> line("羽绒服").findViewById(R.id.tv_clothes_services).getVisibility() == View.VISIBLE);
        assertEquals(4500, order().get("price").getAsLong());
        // 其它 has no fixed price: it shows none, and tapping it asks for one on the keyboard.
        TextView other = texts(line("羽绒服").findViewById(R.id.sll_serivce), "其它").get(0);
        assertEquals("", ((TextView) ((ViewGroup) other.getParent()).getChildAt(2)).getText().toString());
        choose("羽绒服", "其它");
        keyIn("33");
        until("two services", () -> shownText(R.id.tv_clothes_services, line("羽绒服")).contains("其它"));
        assertEquals("服务: 干洗 ¥45.00   其它 ¥33.00", shownText(R.id.tv_clothes_services, line("羽绒服")));
        assertEquals(7800, order().get("price").getAsLong());
    }

    /** Job 4: colour, flaws and wash effect are saved to the garment and shown on its line. */
    @Test
    public void colourFlawsAndWashEffectShowOnLine() {
        open();
        addGarment("衬衫");
        line("衬衫").findViewById(R.id.ll_clothes_color).performClick();
        idle();
        ColorsDialog colors = shown(ColorsDialog.class);
        GridView swatches = colors.findViewById(R.id.grid_list);
        swatches.performItemClick(null, 6, 0);
        until("the colour", () -> !colors.isShowing());

        line("衬衫").findViewById(R.id.ll_clothes_flaw).performClick();
        idle();
        FlawDialog flaws = shown(FlawDialog.class);
        until("the flaw list", () -> !texts(content(flaws), "污渍").isEmpty());
        tap(content(flaws), "污渍");
        tap(content(flaws), "起球");
        flaws.findViewById(R.id.buttn_submit).performClick();
        until("the flaws", () -> !flaws.isShowing());

        line("衬衫").findViewById(R.id.ll_clothes_wash).performClick();
        idle();
        WashingEffectDialog wash = shown(WashingEffectDialog.class);
        until("the wash effects", () -> !texts(content(wash), "洗后可能缩水").isEmpty());
        tap(content(wash), "洗后可能缩水");
        wash.findViewById(R.id.buttn_submit).performClick();
        until("the wash effect", () -> !wash.isShowing());

        View row = line("衬衫");
        assertEquals("颜色: 蓝色", shownText(R.id.tv_colors, row));
        assertEquals("瑕疵: 污渍,起球", shownText(R.id.tv_flaw_name, row));
        assertEquals("洗后效果: 洗后可能缩水", shownText(R.id.tv_wash_name, row));
        JsonObject g = garment("衬衫");
        assertEquals("蓝色", g.get("color").getAsString());
        assertEquals("[\"污渍\",\"起球\"]", g.get("flaw").toString());
        assertEquals("[\"洗后可能缩水\"]", g.get("washEffect").toString());
    }

    /** Job 5: after the confirmation a garment leaves the order. */
    @Test
    public void deletedGarmentLeavesOrder() {
        open();
        addGarment("衬衫");
        addGarment("西裤");
        line("衬衫").findViewById(R.id.iv_delete_clothes).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertFalse(texts(content(confirm), "确定删除衣服？").isEmpty());
        tap(content(confirm), "确定");
        until("one line left", () -> lineCount() == 1);
        assertEquals("共1件", count());
        line("西裤");
        assertEquals("[西裤]", garments().toString());
    }

    /** Job 6: search a member by phone and attach them; no match offers the new-member form. */
    @Test
    public void memberIsFoundAndAttached() {
        open();
        openDrawer();
        typeInDrawer("1391234");
        waitUntil("no member", () -> !texts(a.findViewById(R.id.right_drawer_layout), "暂无该会员信息").isEmpty());
        typeInDrawer("");
        assertEquals("请输入姓名、手机号", drawerSearch().getHint().toString());
        typeInDrawer("张");
        waitUntil("the match", () -> !texts(a.findViewById(R.id.lv_custom_user), "张三").isEmpty());
        assertEquals("查找出1个会员", shownText(R.id.tv_custon_user_statistics, a.getWindow().getDecorView()));
        // A longer name finds no one: the shown list empties and the new-member form opens.
        typeInDrawer("张无忌");
        until("the new-member form", () -> a.findViewById(R.id.ll_custom_new_user).isShown());
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_custom_user)).getCount());
        typeInDrawer("张");
        waitUntil("the match again", () -> !texts(a.findViewById(R.id.lv_custom_user), "张三").isEmpty());
        a.findViewById(R.id.iv_custom_user_back).performClick();
        drawer(false);
        pickMember("13800000001", "张三");
        assertTrue(a.findViewById(R.id.rl_member).isShown());
        assertEquals("张三", shownText(R.id.tv_member_name, a.getWindow().getDecorView()));
        assertEquals("13800000001", shownText(R.id.tv_member_phone, a.getWindow().getDecorView()));
    }

    /** Job 6: opened for a member (as the member screen does), the member is loaded and shown. */
    @Test
    public void memberPassedInIsLoaded() {
        open();
        JsonObject m = server.state().memberByPhone("13800000002");
        Intent forMember = new Intent(a, OpenOrderActivity.class)
                .putExtra("userId", m.getAsJsonObject("userId").get("$oid").getAsString())
                .putExtra("merchantId", m.getAsJsonObject("merchantId").get("$oid").getAsString());
        a = Robolectric.buildActivity(OpenOrderActivity.class, forMember).setup().get();
        waitUntil("the member", () -> a.findViewById(R.id.rl_member).isShown());
        assertEquals("李四", shownText(R.id.tv_member_name, a.getWindow().getDecorView()));
        assertEquals("13800000002", shownText(R.id.tv_member_phone, a.getWindow().getDecorView()));
    }

    /** Job 6: an unknown phone or a Chinese name opens the new-member form; the member is created. */
    @Test
    public void newMemberIsCreatedFromDrawer() {
        open();
        openDrawer();
        typeInDrawer("周七");
        waitUntil("the new-member form", () -> a.findViewById(R.id.ll_custom_new_user).isShown());
        assertEquals("周七", ((EditText) a.findViewById(R.id.ed_custom_user_name)).getText().toString());
        typeInDrawer("13912345678");
        waitUntil("the phone in the form", () -> "139-1234-5678".equals(((EditText) a.findViewById(R.id.ed_custom_user_phone)).getText().toString()));
        ((EditText) a.findViewById(R.id.ed_custom_user_name)).setText("周七");
        a.findViewById(R.id.tv_custom_user_ok).performClick();
        drawer(false);
        assertEquals("周七", shownText(R.id.tv_member_name, a.getWindow().getDecorView()));
        assertEquals("13912345678", shownText(R.id.tv_member_phone, a.getWindow().getDecorView()));
        JsonObject m = server.state().memberByPhone("13912345678");
        assertEquals("周七", m.get("name").getAsString());
    }

    /** Job 6: creating a member with neither phone nor name shows the code's failure title. */
    @Test
    public void memberWithoutPhoneOrNameIsRefused() {
        open();
        openDrawer();
        typeInDrawer("周七");
        waitUntil("the new-member form", () -> a.findViewById(R.id.ll_custom_new_user).isShown());
        ((EditText) a.findViewById(R.id.ed_custom_user_name)).setText("");
        ((EditText) a.findViewById(R.id.ed_custom_user_phone)).setText("139-12");
        int members = server.state().members.size();
        a.findViewById(R.id.tv_custom_user_ok).performClick();
        waitUntil("the error", () -> !texts(content(ShadowDialog.getLatestDialog()), "新增用户失败").isEmpty());
        assertTrue(drawerOpen());
        assertEquals(members, server.state().members.size());
    }

    /** Job 7 and 8: urgent garments with a fee, then the order goes to settlement. */
    @Test
    public void urgentOrderIsSubmittedToSettlement() {
        open();
        addGarment("衬衫");
        addGarment("西裤");
        choose("衬衫", "水洗");
        until("priced", () -> line("衬衫").findViewById(R.id.tv_clothes_services).getVisibility() == View.VISIBLE);
        choose("西裤", "干洗");
        until("priced", () -> line("西裤").findViewById(R.id.tv_clothes_services).getVisibility() == View.VISIBLE);
        pickMember("13800000001", "张三");

        a.findViewById(R.id.iv_urgent).performClick();
        idle();
        View footer = a.findViewById(R.id.ll_urgent);
        assertTrue(footer.isShown());
        // Both garments start urgent; 西裤 is unticked again.
        tap(a.findViewById(R.id.flow_contain), "西裤");
        submit();
        assertEquals("加急价格不能为空", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_urgent).performClick();
        idle();
        keyIn("8");
        assertEquals("8.00", shownText(R.id.tv_urgent, footer));

        submit();
        Intent started = waitForSettlement();
        String orderId = started.getStringExtra("mOrderId");
        JsonObject o = server.state().order(orderId);
        assertEquals(800, o.get("urgentFee").getAsLong());
        assertTrue(garment("衬衫").get("isUrgent").getAsBoolean());
        assertFalse(garment("西裤").get("isUrgent").getAsBoolean());
        assertEquals("张三", o.get("contact").getAsString());
        SettlementActivity settle = Robolectric.buildActivity(SettlementActivity.class, started).setup().get();
        // Picked up at the store: no visit fee row, but the urgent fee row shows.
        View urgentRow = settle.findViewById(R.id.detail_ll_foot_urgent);
        until("the urgent fee row", urgentRow::isShown);
        assertEquals("8.00元", shownText(R.id.detail_tv_urgent, urgentRow));
        assertFalse(settle.findViewById(R.id.detail_ll_delivery).isShown());
    }

    private Intent waitForSettlement() {
        final Intent[] started = new Intent[1];
        until("settlement", () -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(SettlementActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Job 8: submitting without a member or without a priced garment shows the code's message. */
    @Test
    public void submitNeedsMemberAndPricedGarments() {
        open();
        submit();
        assertEquals("请选择会员", ShadowToast.getTextOfLatestToast());
        pickMember("13800000001", "张三");
        submit();
        assertEquals("请完成每件衣物的划价", ShadowToast.getTextOfLatestToast());
        addGarment("衬衫");
        submit();
        assertEquals("请完成每件衣物的划价", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /** Job 8: back closes the screen, and so does UpDataListEvent(4) once settlement is done. */
    @Test
    public void backOrSettledEventClosesScreen() {
        open();
        a.findViewById(R.id.ll_back).performClick();
        assertTrue(a.isFinishing());
        // Logged in now: the tile opens the screen at once.
        MainActivity main = launch();
        main.findViewById(R.id.ll_main_1).performClick();
        a = Robolectric.buildActivity(OpenOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EventBus.getDefault().post(new UpDataListEvent(3));
        assertFalse(a.isFinishing());
        EventBus.getDefault().post(new UpDataListEvent(4));
        assertTrue(a.isFinishing());
    }

    /** Issue 31: an unchecked earlier flaw or effect stays unchecked when a custom one is added. */
    @Test
    public void uncheckedChoiceStaysUncheckedAfterCustomEntry() {
        open();
        addGarment("衬衫");
        for (int pass = 0; pass < 2; pass++) {
            // The first pass saves 污渍 and 洗后可能缩水; the second unchecks them and adds its own.
            line("衬衫").findViewById(R.id.ll_clothes_flaw).performClick();
            idle();
            FlawDialog flaws = shown(FlawDialog.class);
            until("the flaw list", () -> !texts(content(flaws), "污渍").isEmpty());
            tap(content(flaws), "污渍");
            if (pass == 1) custom(content(flaws), "开线");
            flaws.findViewById(R.id.buttn_submit).performClick();
            until("the flaws", () -> !flaws.isShowing());
            // A second dismiss, as a close during the success bubble gives, unbinds nothing.
            flaws.dismiss();

            line("衬衫").findViewById(R.id.ll_clothes_wash).performClick();
            idle();
            WashingEffectDialog wash = shown(WashingEffectDialog.class);
            until("the wash effects", () -> !texts(content(wash), "洗后可能缩水").isEmpty());
            tap(content(wash), "洗后可能缩水");
            if (pass == 1) custom(content(wash), "褪色");
            wash.findViewById(R.id.buttn_submit).performClick();
            until("the wash effect", () -> !wash.isShowing());
            wash.dismiss();
        }
        assertEquals("[\"开线\"]", garment("衬衫").get("flaw").toString());
        assertEquals("[\"褪色\"]", garment("衬衫").get("washEffect").toString());

        line("衬衫").findViewById(R.id.ll_clothes_color).performClick();
        idle();
        ColorsDialog colors = shown(ColorsDialog.class);
        colors.findViewById(R.id.tv_close).performClick();
        colors.dismiss();
        assertFalse(colors.isShowing());
    }

    /** Types a name into the custom-entry dialog that the 自定义 tile opens. */
    private static void custom(View root, String name) {
        tap(root, "自定义");
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.custom_dialog)).setText(name);
        input.findViewById(R.id.dialog_ok).performClick();
        idle();
    }

    /** Issue 31: the garment dialogs built with their one-argument constructor show. */
    @Test
    public void garmentDialogsShowFromContextAlone() {
        open();
        ColorsDialog colors = new ColorsDialog(a);
        colors.show();
        idle();
        assertEquals(16, ((GridView) colors.findViewById(R.id.grid_list)).getAdapter().getCount());
        colors.dismiss();
        FlawDialog flaws = new FlawDialog(a);
        flaws.show();
        until("the flaw list", () -> !texts(content(flaws), "污渍").isEmpty());
        flaws.dismiss();
        WashingEffectDialog wash = new WashingEffectDialog(a);
        wash.show();
        until("the wash effects", () -> !texts(content(wash), "洗后可能缩水").isEmpty());
        wash.dismiss();
    }

    /** Issue 31: text typed before the service list arrives does not stop the search dialog. */
    @Test
    public void searchTypedBeforeListArrives() {
        open();
        final StandInServer.Handler list = server.on("mService/getMerchantServiceById", null);
        final CountDownLatch typed = new CountDownLatch(1);
        server.on("mService/getMerchantServiceById", r -> {
            try {
                typed.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return list.handle(r);
        });
        a.findViewById(R.id.ll_search_clothes).performClick();
        idle();
        SearchClothesDialog d = shown(SearchClothesDialog.class);
        ((EditText) d.findViewById(R.id.search_clothes_et_search)).setText("xk");
        typed.countDown();
        waitUntil("the search grid", () -> searchGrid().getAdapter() != null);
        ((EditText) d.findViewById(R.id.search_clothes_et_search)).setText("xk");
        idle();
        assertEquals(1, searchGrid().getAdapter().getCount());
    }

    /** Issue 31: a recycled page of service options shows and serves the options bound last. */
    @Test
    public void recycledServicePageShowsItsOwnOptions() {
        for (JsonObject sv : server.state().services.values()) {
            if (!"羽绒服".equals(sv.get("name").getAsString())) continue;
            // 染色 gets a base price: priced but open, so its title and icons take the taps.
            for (JsonElement p : sv.getAsJsonArray("dryCleanPrice")) {
                if ("染色".equals(p.getAsJsonObject().get("name").getAsString())) p.getAsJsonObject().addProperty("price", 2000);
            }
        }
        open();
        addGarment("西服上衣");
        addGarment("羽绒服");
        // 西服上衣 has three options: its second page has no second slot.
        RecyclerView pages = line("西服上衣").findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder h = pages.getAdapter().createViewHolder(pages, 0);
        pages.getAdapter().bindViewHolder(h, 1);
        pages.getAdapter().bindViewHolder(h, 0);
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.ll_select_service2).getVisibility());

        // 羽绒服: page 0 is 干洗 and 水洗, page 1 is 染色 (¥20.00) and 其它 (no price).
        pages = line("羽绒服").findViewById(R.id.recycler_view);
        h = pages.getAdapter().createViewHolder(pages, 0);
        pages.getAdapter().bindViewHolder(h, 0);
        pages.getAdapter().bindViewHolder(h, 1);
        assertEquals("", ((TextView) h.itemView.findViewById(R.id.tv_service_price2)).getText().toString());
        pages.getAdapter().bindViewHolder(h, 0);
        tap(h.itemView.findViewById(R.id.ll_select_service1), "干洗");
        until("干洗 chosen", () -> garment("羽绒服").getAsJsonArray("dryClean").toString().contains("干洗"));
        assertFalse(garment("羽绒服").getAsJsonArray("dryClean").toString().contains("染色"));
    }
}
