package com.brisatix.pad.settle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisatix.pad.AppTest;
import com.brisatix.pad.R;
import com.brisatix.pad.ui.OpenOrderActivity;
import com.brisatix.pad.ui.SettlementActivity;
import com.brisatix.pad.widget.dialog.SerivceKeyboardDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** Steps shared by the settlement and payment jobs. */
public abstract class SettleBase extends AppTest {
    protected String orderId;

    /** The member's id on the stand-in server. */
    protected String userId(String phone) {
        return server.state().memberByPhone(phone).getAsJsonObject("userId").get("$oid").getAsString();
    }

    /**
     * From tile 1 (logged in), an order is made on the server with the routes the open-order
     * screen uses, then settlement starts with "mOrderId" as that screen starts it.
     */
    protected SettlementActivity settle(String phone, String... garments) {
        if (orderId == null) openTile(R.id.ll_main_1, OpenOrderActivity.class);
        orderId = call("appApi/createOrder", "clothesInfo", "[]").getAsJsonObject("orderId").get("$oid").getAsString();
        for (String g : garments) {
            String[] nameOption = g.split(":");
            JsonObject sv = server.state().serviceByName(nameOption[0]);
            JsonArray dc = new JsonArray();
            for (JsonObject p : objs(sv.getAsJsonArray("dryCleanPrice"))) {
                if (p.get("name").getAsString().equals(nameOption[1])) {
                    JsonObject d = new JsonObject();
                    d.addProperty("dcpId", p.getAsJsonObject("id").get("$oid").getAsString());
                    d.addProperty("price", p.get("price").getAsLong());
                    dc.add(d);
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("cid", sv.getAsJsonObject("_id").get("$oid").getAsString());
            info.addProperty("name", nameOption[0]);
            info.add("dryClean", dc);
            call("appApi/addClothesByOrderId", "orderId", orderId, "clothesInfo", info.toString());
        }
        call("appApi/updateOrderInfo", "orderId", orderId, "billingMode", "1", "userId", userId(phone));
        Intent intent = new Intent().putExtra("mOrderId", orderId);
        final SettlementActivity s = Robolectric.buildActivity(SettlementActivity.class,
                intent.setClassName("com.brisatix.pad", SettlementActivity.class.getName())).setup().get();
        settled(s);
        return s;
    }

    /** Waits until the amount to pay shows this text. */
    protected static void amount(SettlementActivity s, String fee) {
        waitUntil("amount " + fee, () -> text(s, R.id.tv_realfree).equals(fee));
    }

    /** Taps the shown text under root: the view itself or the nearest parent that takes taps. */
    protected static void tapIn(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" shown");
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Waits until the screen's requests are done (its progress dialog is gone). */
    protected static void settled(SettlementActivity s) {
        waitUntil("the settlement screen", () -> s.getMemberBean() != null && dialogWith("请求网络中...") == null);
    }

    protected JsonObject call(String route, String... kv) {
        Map<String, String> p = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        JsonObject env = server.call(route, p);
        if (env.get("result").getAsInt() != 1) throw new AssertionError(route + ": " + env);
        return env.get("data").isJsonNull() ? null : env.getAsJsonObject("data");
    }

    protected JsonObject order() {
        return server.state().order(orderId);
    }

    static Iterable<JsonObject> objs(JsonArray a) {
        java.util.List<JsonObject> l = new java.util.ArrayList<>();
        for (int i = 0; i < a.size(); i++) l.add(a.get(i).getAsJsonObject());
        return l;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Like waitUntil, but lets the clock run too (animations, bubbles that hide themselves). */
    protected static void until(String what, java.util.function.BooleanSupplier condition) {
        waitUntil(what, () -> {
            pass(200);
            return condition.getAsBoolean();
        });
    }

    /** Lets delayed main-thread work (bubbles that hide themselves) run. */
    protected static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The showing dialog that holds a view with this text. */
    protected static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) return d;
        }
        return null;
    }

    /** The latest showing dialog of this class (progress dialogs open on top of the others). */
    protected static <D extends Dialog> D shown(Class<D> type) {
        java.util.List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i)) && all.get(i).isShowing()) return type.cast(all.get(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Taps this exact text inside the showing dialog that holds it. */
    protected static void tap(String text) {
        Dialog d = dialogWith(text);
        if (d == null) throw new AssertionError("no dialog shows " + text);
        tapIn(d.getWindow().getDecorView(), text);
    }

    /** Types an amount on the keys of the keypad dialog and confirms it. */
    protected static void keypad(String amount) {
        View pad = shown(SerivceKeyboardDialog.class).findViewById(R.id.kayBoardLinearLayout);
        for (char c : amount.toCharArray()) tapIn(pad, String.valueOf(c));
        tapIn(pad, "确定");
    }

    /** The shown view under v with exactly this text (hidden branches skipped). */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static boolean contains(View v, String part) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), part)) return true;
        }
        return false;
    }
}
