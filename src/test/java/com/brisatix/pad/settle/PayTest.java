/*
 * Drives payment on the settlement screen under Robolectric. SettleBase.settle builds a priced
 * order on the test server for a member and opens SettlementActivity. submit presses the settle
 * button and waits for the progress dialog to close. opened waits for the order-opened dialog to
 * show that order's number. Between these steps each test works the payment dialogs by their
 * visible text and checks the order and card records the server keeps. Every settle call within
 * one test replaces the shared orderId, and the open-order tile is opened only on the first call.
 */
package com.brisatix.pad.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatix.pad.R;
import com.brisatix.pad.home.PushJobsTest;
import com.brisatix.pad.ui.OrderListActivity;
import com.brisatix.pad.ui.SettlementActivity;
import com.brisatix.pad.widget.dialog.GatherNoteDialog;
import com.brisatix.pad.widget.dialog.OpenOrderDialog;
import com.brisatix.pad.widget.dialog.TabPayDialog;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import standin.StandInServer;

import java.util.HashMap;
import java.util.Map;

/** Issue 13, jobs 5-7: paying the order and the order-opened dialog. */
public class PayTest extends SettleBase {
    /**
     * Member phone numbers known to the test server, each with its own card state.
     */
    private static final String ZHANG = "13800000001", LI = "13800000002", WANG = "13800000003";

    private JsonObject card(String phone) {
        // Matches a card to its member by comparing the userId ObjectId strings, and fails the
        // test when no card matches.
        for (JsonObject c : server.state().cards) if (userId(phone).equals(c.getAsJsonObject("userId").get("$oid").getAsString())) return c;
        throw new AssertionError("no card");
    }

    private void submit(SettlementActivity s) {
        s.findViewById(R.id.buttn_submit).performClick();
        // The order counts as saved once the progress dialog has closed.
        waitUntil("the order saved", () -> dialogWith("请求网络中...") == null);
    }

    /** Waits for the order-opened dialog that ends every way of paying. */
    private OpenOrderDialog opened() {
        // until also advances the clock, so dialogs that appear after delays show up. shown throws
        // AssertionError while no such dialog is open, which is read as not yet.
        until("the order-opened dialog", () -> {
            try {
                // Comparing the order number stops a dialog still open from an earlier order in
                // the same test from ending the wait.
                return ((TextView) shown(OpenOrderDialog.class).findViewById(R.id.tv_open1)).getText().toString()
                        .equals(order().get("orderNo").getAsString());
            } catch (AssertionError notYet) {
                return false;
            }
        });
        return shown(OpenOrderDialog.class);
    }

    /**
     * Job 5: by card, at an amount set by hand; a card short of balance offers combined cash; a
     * count card; paid twice.
     */
    @Test
    public void payByCardCombinationCountCardAndTwice() {
        SettlementActivity s = settle(ZHANG, "衬衫:干洗", "西裤:干洗");
        // The balance is read before paying so the deduction of the 25.00 typed below can be
        // checked.
        long balance = card(ZHANG).get("balance").getAsLong();
        // The price row opens the keypad; 25 typed there is stored as realFee 2500, in cents.
        s.findViewById(R.id.rl_order_prcie).performClick();
        idle();
        keypad("25");
        waitUntil("the new amount saved", () -> order().get("realFee").getAsLong() == 2500);
        submit(s);
        opened();
        // A card payment is recorded as payFlag 1 and payType 1.
        assertEquals(1, order().get("payFlag").getAsInt());
        assertEquals(1, order().get("payType").getAsInt());
        assertEquals(balance - 2500, card(ZHANG).get("balance").getAsLong());

        // The card holds 10.00 by the time the order is paid: 18.05 more in cash.
        s = settle(ZHANG, "衬衫:干洗", "西裤:干洗");
        // Both balances are set to 1000 after settle but before submit, so the card is short. With
        // 28.05 due, 10.00 comes from the card and 18.05 in cash.
        card(ZHANG).addProperty("balance", 1000);
        card(ZHANG).addProperty("rechargeBalance", 1000);
        submit(s);
        waitUntil("the shortfall", () -> dialogWith("组合支付") != null);
        assertNotNull(dialogWith("会员卡余额不足，可选择组合现金支付，或充值后再支付。"));
        tap("组合支付");
        assertNotNull(dialogWith("会员卡余额￥10.00另外需补￥18.05元，请收取现金。"));
        tap("确定");
        assertEquals("18.05", ((TextView) shown(TabPayDialog.class).findViewById(R.id.tv_cash_price)).getText().toString());
        shown(TabPayDialog.class).findViewById(R.id.buttn_submit).performClick();
        opened();
        // The combined payment shows as payType 7, with the cash part of 1805 in divFee and the
        // card emptied.
        assertEquals(7, order().get("payType").getAsInt());
        assertEquals(1805, order().get("divFee").getAsLong());
        assertEquals(0, card(ZHANG).get("balance").getAsLong());

        // 李四's count card covers a dry-cleaned shirt whole.
        s = settle(LI, "衬衫:干洗");
        // The count card has 8 uses and covers the shirt, so the amount due is zero.
        assertEquals("十次洗衣卡：8次", text(s, R.id.tv_card_hint));
        assertEquals("¥0.00", text(s, R.id.tv_realfree));
        submit(s);
        waitUntil("the count card notice", () -> dialogWith("计次卡已全部抵扣，需付款金额为0元") != null);
        tap("确定");
        opened();
        // One use is taken, so 8 becomes 7.
        assertEquals(7, card(LI).get("remainCount").getAsInt());

        // Paid at another counter meanwhile: the code's notice, then the order counts as opened.
        s = settle(LI, "衬衫:干洗");
        // Paying through the API before submit means the app meets an already-paid order. After
        // the notice it still ends at the order-opened dialog.
        call("appApi/orderPay", "orderId", orderId, "payType", "1");
        submit(s);
        waitUntil("the count card notice", () -> dialogWith("计次卡已全部抵扣，需付款金额为0元") != null);
        tap("确定");
        waitUntil("the notice", () -> dialogWith("订单已支付") != null);
        tap("确定");
        opened();
    }

    /** Job 6: a gather note, the QR tab (unpaid, then paid and pushed), and on account. */
    @Test
    public void noteQrClosedByPushAndOnAccount() {
        SettlementActivity s = settle(WANG, "西裤:水洗");
        submit(s);
        TabPayDialog pay = shown(TabPayDialog.class);
        // The cash description opens the gather-note dialog; the note comes back into the pay
        // dialog after a newline and a label.
        pay.findViewById(R.id.tv_cash_desc).performClick();
        idle();
        GatherNoteDialog note = shown(GatherNoteDialog.class);
        ((EditText) note.findViewById(R.id.edit_desc)).setText("熟客");
        note.findViewById(R.id.tv_credline).performClick();
        idle();
        assertEquals("\n收款备注：熟客", ((TextView) pay.findViewById(R.id.tv_cash_guazhang)).getText().toString());
        // The second tab requests a QR payment; the wait needs both the server's QR record and the
        // progress dialog gone.
        pay.findViewById(R.id.ll_tab2).performClick();
        waitUntil("the QR payment", () -> server.state().qrPays.containsKey(orderId) && dialogWith("请求网络中...") == null);
        assertEquals("12.00", ((TextView) pay.findViewById(R.id.tv_code_price)).getText().toString());
        // Checking before the server marks the order paid gives the not-paid toast.
        pay.findViewById(R.id.tv_zfb_validation).performClick();
        waitUntil("not paid yet", () -> "尚未支付！".equals(ShadowToast.getTextOfLatestToast()));
        server.state().markPaid(orderId);
        // Arrival of the payment comes as a JPush custom-message broadcast for the app's package.
        // Its extra carries type 14 and a data string with this order's number and price 1200,
        // which closes the pay dialog.
        Application app = RuntimeEnvironment.getApplication();
        JsonObject extra = new JsonObject();
        extra.addProperty("type", 14);
        extra.addProperty("ts", System.currentTimeMillis());
        // get returns the JSON element itself, so a string order number is written with its quotes
        // and the data string stays valid JSON.
        extra.addProperty("data", "{\"orderType\":1,\"orderNo\":" + order().get("orderNo") + ",\"price\":1200}");
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "支付到账").putExtra(JPushInterface.EXTRA_EXTRA, extra.toString()));
        opened();
        assertTrue(!pay.isShowing());
        assertEquals(1, order().get("payFlag").getAsInt());
        // The QR payment is recorded as payType 8, with the gather note saved on the order.
        assertEquals(8, order().get("payType").getAsInt());
        assertEquals("熟客", order().get("gatherNote").getAsString());

        s = settle(WANG, "西裤:水洗");
        submit(s);
        // The third tab puts the whole 12.00 on account, recorded as payFlag 2 and onAccountFee
        // 1200.
        shown(TabPayDialog.class).findViewById(R.id.ll_tab3).performClick();
        idle();
        shown(TabPayDialog.class).findViewById(R.id.btn_gz_price).performClick();
        opened();
        assertEquals(2, order().get("payFlag").getAsInt());
        assertEquals(1200, order().get("onAccountFee").getAsLong());
    }

    /** Job 7: opened to pay after washing: status 3, announced, printed, noted, on to the list. */
    @Test
    public void orderOpenedAnnouncedPrintedNotedAndListed() {
        // The model name and a print service bound to the Printer recorder let the print button's
        // output be read in the test.
        ShadowBuild.setModel("T1mini");
        PushJobsTest.Printer printer = new PushJobsTest.Printer();
        Intent printService = new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(printService,
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.IWoyouService"), printer);
        SettlementActivity s = settle(ZHANG, "衬衫:干洗");
        // Settling method 2 is saved on the order before settled waits for the screen's reload.
        s.findViewById(R.id.tv_tab2).performClick();
        waitUntil("method 2 saved", () -> order().get("settlingMethod").getAsInt() == 2);
        settled(s);
        // Cleared just before submit so only speech from this order is checked.
        SpeechSynthesizer.SPOKEN.clear();
        submit(s);
        OpenOrderDialog d = opened();
        waitUntil("status 3", () -> order().get("status").getAsInt() == 3);
        assertTrue(SpeechSynthesizer.SPOKEN.toString(), SpeechSynthesizer.SPOKEN.contains("开单成功"));
        assertEquals(ZHANG, ((TextView) d.findViewById(R.id.tv_open2)).getText().toString());
        assertEquals("张三", ((TextView) d.findViewById(R.id.tv_open3)).getText().toString());
        assertEquals("洗后结算", ((TextView) d.findViewById(R.id.tv_open7)).getText().toString());
        assertEquals("待结算", ((TextView) d.findViewById(R.id.tv_open6)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.buttn_print_user).getVisibility());
        d.findViewById(R.id.buttn_print_user).performClick();
        idle();
        assertTrue(printer.printed.toString(), printer.printed.toString().contains("订单号：" + order().get("orderNo").getAsString()));
        ((EditText) d.findViewById(R.id.edit_billingnote)).setText("明早取");
        // Submitting saves the billing note, then starts the order list with this order id and
        // intent 1 and finishes the settlement screen.
        d.findViewById(R.id.buttn_submit).performClick();
        waitUntil("the note saved", () -> !order().get("billingNote").isJsonNull());
        assertEquals("明早取", order().get("billingNote").getAsString());
        Intent[] started = new Intent[1];
        // The array keeps the intent that getNextStartedActivity hands out only once.
        waitUntil("the order list", () -> (started[0] = shadowOf(s).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getStringExtra("orderId"));
        assertEquals(1, next.getIntExtra("intent", 0));
        assertTrue(s.isFinishing());
    }

    /**
     * Issue 31: a failed full on-account try leaves the cash payment plain; closing while the
     * success bubble shows still reports it; the order-opened dialog ignores the back key and an
     * order sent without data.
     */
    @Test
    public void failedOnAccountThenCashClosedDuringBubble() {
        SettlementActivity s = settle(WANG, "西裤:水洗");
        submit(s);
        // onAccountPay now fails. orderPay is wrapped so its parameters are recorded, and the
        // wrapper forwards to the handler returned by the call with null.
        server.on("appApi/onAccountPay", r -> {
            throw new StandInServer.ApiError(0, "挂账不可用");
        });
        final Map<String, String> sent = new HashMap<>();
        final StandInServer.Handler pay = server.on("appApi/orderPay", null);
        server.on("appApi/orderPay", r -> {
            sent.putAll(r.p);
            return pay.handle(r);
        });
        TabPayDialog d = shown(TabPayDialog.class);
        d.findViewById(R.id.ll_tab3).performClick();
        idle();
        d.findViewById(R.id.btn_gz_price).performClick();
        waitUntil("the failure", () -> dialogWith("挂账不可用") != null);
        // The error dialog is closed with its own button before switching to the cash tab.
        tapIn(dialogWith("挂账不可用").getWindow().getDecorView(), "关闭");
        d.findViewById(R.id.ll_tab1).performClick();
        idle();
        d.findViewById(R.id.buttn_submit).performClick();
        waitUntil("the success bubble", () -> dialogWith("订单支付成功") != null);
        // Closing the pay dialog while the success bubble is showing still leads to the
        // order-opened dialog.
        d.findViewById(R.id.tv_close).performClick();
        OpenOrderDialog o = opened();
        // After the failed on-account try, the cash payment is sent with neither on-account
        // parameter.
        assertEquals(null, sent.get("fullOnAccount"));
        assertEquals(null, sent.get("onAccountFee"));
        assertEquals(1, order().get("payFlag").getAsInt());
        // The back key leaves the order-opened dialog showing.
        o.onBackPressed();
        idle();
        assertTrue(o.isShowing());

        final boolean[] asked = new boolean[1];
        // getOrderById answers with no data, and the flag shows the dialog asked for it.
        server.on("appApi/getOrderById", r -> {
            asked[0] = true;
            return null;
        });
        // Built directly for the same order, this dialog stays open once the empty answer has come
        // back.
        OpenOrderDialog empty = new OpenOrderDialog("王五", WANG, orderId, s, R.style.myDialogTheme);
        empty.show();
        waitUntil("the empty answer", () -> asked[0] && dialogWith("请求网络中...") == null);
        assertTrue(empty.isShowing());
    }
}
