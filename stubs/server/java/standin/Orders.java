// Stand-in for the app's backend: orders and their garments (create, price, pay, mark, hang,
// move through statuses, cancel, delete, compensate, count) and the order side of QR payments.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static standin.StandInServer.ApiError;
import static standin.StandInServer.Req;

final class Orders {
    private Orders() {
    }

    static void register(StandInServer s) {
        State st = s.state();

        s.on("appApi/createOrder", r -> {
            JsonObject o = r.has("orderId") ? st.order(r.s("orderId")) : st.createOrder(r.mid(st), r.s("employeeId"));
            if (r.has("clothesInfo"))
                for (JsonObject c : J.objs(J.parse(r.s("clothesInfo")).getAsJsonArray())) addClothes(st, o, c);
            st.reprice(o);
            return J.obj("orderId", J.oid(J.id(o)));
        });
        s.on("appApi/addClothesByOrderId", r -> {
            JsonObject o = editable(st, r);
            JsonObject g = addClothes(st, o, J.parse(r.need("clothesInfo")).getAsJsonObject());
            st.reprice(o);
            return J.obj("id", J.oid(J.ref(g, "id")));
        });
        s.on("appApi/updateClothesDryClean", r -> {
            JsonObject o = editable(st, r);
            JsonObject g = st.garment(o, r.need("clothesId"));
            JsonArray dc = new JsonArray();
            for (JsonObject d : J.objs(J.parse(r.need("dryCleanInfo")).getAsJsonArray())) dc.add(st.dryCleanOf(d));
            g.add("dryClean", dc);
            st.reprice(o);
            return null;
        });
        s.on("appApi/delClothesById", r -> {
            JsonObject o = editable(st, r);
            JsonObject g = st.garment(o, r.need("clothesId"));
            JsonArray keep = new JsonArray();
            for (JsonObject x : State.clothes(o)) if (x != g && !J.ref(g, "id").equals(J.ref(x, "pid"))) keep.add(x);
            o.add("clothes", keep);
            st.reprice(o);
            return null;
        });
        s.on("appApi/updateOrderInfo", r -> {
            JsonObject o = st.order(r.need("orderId"));
            // A modified real fee stays unless something that changes the price changes.
            boolean changed = r.has("userId") && !r.s("userId").equals(J.ref(o, "userId"));
            if (r.has("userId")) st.linkMember(o, st.member(r.s("userId")));
            if (r.has("billingMode")) o.addProperty("billingMode", r.i("billingMode", 1));
            if (r.has("settlingMethod")) o.addProperty("settlingMethod", r.i("settlingMethod", 1));
            for (String k : new String[]{"address", "city", "district", "serviceRegion"})
                if (r.p.containsKey(k)) o.addProperty(k, r.p.get(k));
            if (r.has("deliverType") && r.i("deliverType", 0) != J.i(o, "deliverType")) {
                long visit = J.l(o, "onVisitFee");
                st.setDelivery(o, r.i("deliverType", 0));
                freeDelivery(st, o);
                changed |= J.l(o, "onVisitFee") != visit;
            }
            if (changed) st.reprice(o);
            return null;
        });
        s.on("appApi/getOrderById", r -> r.has("orderId") ? st.order(r.s("orderId")) : st.orderByNo(r.l("orderNo", 0)));
        s.on("appApi/getOrderListByStatus", r -> {
            Set<Integer> statuses = statuses(r.s("status"));
            String cpo = r.s("cpo");
            List<JsonObject> hit = new ArrayList<>();
            for (JsonObject o : st.orders) {
                if (!r.mid(st).equals(J.ref(o, "merchantId"))) continue;
                if (statuses == null ? J.i(o, "status") == 0 : !statuses.contains(J.i(o, "status"))) continue;
                if (r.b("isUrgent", false) && !J.b(o, "isUrgent")) continue;
                if (r.has("userId") && !r.s("userId").equals(J.ref(o, "userId"))) continue;
                if (cpo != null && !matches(o, cpo)) continue;
                hit.add(o);
            }
            hit.sort((a, b) -> Long.compare(J.date(b, "createTime"), J.date(a, "createTime")));
            if (r.i("sortType", 1) == 2) java.util.Collections.reverse(hit);
            return J.obj("orders", J.array(page(hit, r, 15)));
        });
        s.on("appApi/getCompensateOrderList", r -> {
            String cpo = r.s("cpo");
            List<JsonObject> hit = new ArrayList<>();
            for (JsonObject c : st.compensations) {
                if (!r.mid(st).equals(J.ref(c, "merchantId"))) continue;
                if (cpo != null && !matches(c, cpo)) continue;
                hit.add(0, c);
            }
            return J.obj("orders", J.array(page(hit, r, 15)));
        });
        s.on("appApi/updateClothesStatus", r -> {
            JsonObject o = st.order(r.need("orderId"));
            JsonObject g = st.garment(o, r.need("clothesId"));
            int status = r.i("status", 13);
            g.addProperty("status", status);
            if (status == 13) g.add("finishTime", J.date(st.now()));
            boolean all = true;
            for (JsonObject x : State.clothes(o)) all &= J.i(x, "status") == 13 || J.b(x, "compensated");
            st.setStatus(o, all ? 16 : 13);
            return null;
        });
        s.on("appApi/updateOrderStatus", r -> {
            JsonObject o = st.order(r.need("orderId"));
            int to = r.i("status", 0), from = J.i(o, "status");
            if (from == 14 || from == 16) throw new ApiError(0, "订单已" + (from == 14 ? "撤销" : "签收") + "，不能修改状态");
            if (to == 3 && from > 3) throw new ApiError(0, "订单状态异常");
            if (to == 3 && State.clothes(o).isEmpty()) throw new ApiError(0, "订单没有衣物");
            if (to == 3 && J.ref(o, "userId") == null) throw new ApiError(0, "订单未关联会员");
            st.setStatus(o, to);
            return null;
        });
        s.on("appApi/cancelOrder", r -> {
            JsonObject o = st.order(r.need("orderId"));
            if (J.i(o, "status") == 14) throw new ApiError(0, "订单已撤销");
            if (J.i(o, "status") == 16) throw new ApiError(0, "订单已签收，不能撤销");
            refund(st, o);
            o.addProperty("cancelReason", r.s("cancelReason"));
            st.setStatus(o, 14);
            return null;
        });
        s.on("appApi/updateWashingMark", r -> {
            JsonObject o = st.order(r.need("orderId"));
            JsonObject g = st.garment(o, r.need("clothesId"));
            String mark = r.need("washingMark");
            String prefix = J.s(st.shop(J.ref(o, "merchantId")), "washMarkPrefix");
            if (mark.length() != 9 || (prefix != null && !mark.startsWith(prefix))) throw new ApiError(0, "非本商家水洗唛");
            for (JsonObject x : st.orders)
                for (JsonObject y : State.clothes(x))
                    if (y != g && mark.equals(J.s(y, "washingMark"))) throw new ApiError(0, "水洗唛已使用");
            g.addProperty("washingMark", mark);
            g.add("pressCodeTime", J.date(st.now()));
            boolean all = true;
            for (JsonObject x : State.clothes(o)) all &= J.s(x, "washingMark") != null;
            if (all && J.i(o, "status") == 3) st.setStatus(o, 4);
            else if (J.i(g, "status") == 3) g.addProperty("status", 4);
            return null;
        });
        s.on("appApi/updateClothesWashEffect", r -> {
            JsonObject g = st.garment(st.order(r.need("orderId")), r.need("clothesId"));
            if (r.p.containsKey("color")) g.addProperty("color", r.p.get("color"));
            if (r.p.containsKey("flaw")) g.add("flaw", J.strings(r.p.get("flaw")));
            if (r.p.containsKey("washEffect")) g.add("washEffect", J.strings(r.p.get("washEffect")));
            return null;
        });
        s.on("appApi/compensateOrder", r -> {
            JsonObject o = st.order(r.need("orderId"));
            JsonObject g = st.garment(o, r.need("clothesId"));
            if (J.b(g, "compensated")) throw new ApiError(0, "该衣物已赔付");
            int rechargeType = r.i("rechargeType", 1);
            long fee = r.l("fee", 0);
            int count = r.i("subCount", 0);
            JsonObject card = null;
            if (rechargeType == 2) {
                card = st.card(r.need("cardId"));
                if (!J.ref(card, "userId").equals(J.ref(o, "userId"))) throw new ApiError(0, "会员卡不属于该会员");
                if (J.i(card, "cardType") == 4) fee = 0;
                else count = 0;
                st.credit(card, 0, fee, count);
                st.record(card, 3, String.valueOf(J.l(o, "orderNo")), fee, 0, count, r.s("desc"));
            }
            if (fee <= 0 && count <= 0) throw new ApiError(0, "赔付金额不能为0");
            g.addProperty("compensated", true);
            JsonObject c = J.copy(o);
            c.add("_id", J.oid(st.newId()));
            c.add("orderId", J.oid(J.id(o)));
            c.addProperty("status", 15);
            JsonArray one = new JsonArray();
            one.add(J.copy(g));
            c.add("clothes", one);
            c.addProperty("compensateType", r.i("compensateType", 2));
            c.addProperty("rechargeType", rechargeType);
            c.addProperty("cardName", card == null ? null : J.s(card, "cardName"));
            c.addProperty("compensateDesc", r.s("desc"));
            c.addProperty("compensateFee", fee);
            c.addProperty("compensateCount", count);
            c.add("createTime", J.date(st.now()));
            st.compensations.add(c);
            return null;
        });
        s.on("appApi/getOrderByHangerCode", r -> {
            String code = strip(r.need("hangerCode"));
            int type = r.i("hangerType", 0);
            String region = r.s("region");
            for (JsonObject o : st.orders) {
                int status = J.i(o, "status");
                if (!r.mid(st).equals(J.ref(o, "merchantId")) || status == 14 || status == 16 || status == 0) continue;
                for (JsonObject g : State.clothes(o)) {
                    if (J.i(g, "hangerType") != type || J.s(g, "hangerCode") == null || !strip(J.s(g, "hangerCode")).equals(code)) continue;
                    if (type == 2 && region != null && !region.equals(J.s(g, "region"))) continue;
                    return o;
                }
            }
            throw new ApiError(0, "未找到该牌号对应的订单");
        });
        s.on("order/getOrderByWashMark", r -> {
            String mark = r.need("washMark");
            JsonArray hit = new JsonArray();
            for (JsonObject o : st.orders) {
                if (!r.mid(st).equals(J.ref(o, "merchantId")) || J.i(o, "status") == 0) continue;
                for (JsonObject g : State.clothes(o))
                    if (J.s(g, "washingMark") != null && J.s(g, "washingMark").endsWith(mark)) hit.add(g);
            }
            return J.obj("clothes", hit);
        });

        s.on("order/computeOrderRealFee", r -> {
            JsonObject o = st.order(r.need("orderId"));
            if (J.i(o, "payFlag") == 1) throw new ApiError(0, "订单已支付");
            Long visit = r.has("onVisitFee") ? r.l("onVisitFee", 0) : null;
            st.price(o.deepCopy(), r.s("cardId"), r.s("couponId"), visit, true);
            st.price(o, r.s("cardId"), r.s("couponId"), visit, false);
            return o;
        });
        s.on("order/modifyOrderRealFee", r -> {
            JsonObject o = st.order(r.need("orderId"));
            if (J.i(o, "payFlag") == 1) throw new ApiError(0, "订单已支付");
            long fee = r.l("fee", -1);
            long gross = J.l(o, "realFee") + J.l(o, "discountMoney");
            if (fee < 0 || fee > gross) throw new ApiError(0, "实付金额不能大于订单金额");
            o.addProperty("realFee", fee);
            o.addProperty("discountMoney", gross - fee);
            JsonObject card = J.ref(o, "cardId") == null ? null : State.find(st.cards, J.ref(o, "cardId"));
            long cardPay = card != null && J.i(card, "cardType") != 4 ? Math.min(J.l(card, "balance"), fee) : 0;
            o.addProperty("cardRealPayFee", cardPay);
            o.addProperty("cashNeedPayFee", fee - cardPay);
            return o;
        });
        s.on("order/clearCoupon", r -> {
            JsonObject o = st.order(r.need("orderId"));
            if (J.i(o, "payFlag") != 1) st.price(o, J.ref(o, "cardId"), null, null, false);
            return null;
        });
        s.on("order/setAllClothesBakInfoZero", r -> {
            JsonObject o = st.order(r.need("orderId"));
            for (JsonObject g : State.clothes(o)) {
                g.addProperty("hasBackFee", false);
                g.addProperty("backFee", 0);
            }
            st.reprice(o);
            return null;
        });
        s.on("order/setClothesBakInfo", r -> {
            JsonObject o = st.order(r.need("orderId"));
            JsonObject g = st.garment(o, r.need("cid"));
            boolean has = r.b("hasBackFee", false);
            g.addProperty("hasBackFee", has);
            g.addProperty("backFee", has ? r.l("backFee", 0) : 0);
            if (r.has("settlingMethod")) o.addProperty("settlingMethod", r.i("settlingMethod", 2));
            st.reprice(o);
            return null;
        });
        s.on("order/setOrderSettlingMethod", r -> {
            JsonObject o = st.order(r.need("orderId"));
            int m = r.i("settlingMethod", 1);
            if (m != 1 && m != 2) throw new ApiError(0, "结算方式错误");
            o.addProperty("settlingMethod", m);
            st.reprice(o);
            return o;
        });
        s.on("order/setOrderUrgent", r -> {
            JsonObject o = st.order(r.need("orderId"));
            Set<String> ids = new HashSet<>(Arrays.asList(r.s("clothesId") == null ? new String[0] : r.s("clothesId").split(",")));
            for (JsonObject g : State.clothes(o)) g.addProperty("isUrgent", ids.contains(J.ref(g, "id")));
            o.addProperty("isUrgent", !ids.isEmpty());
            o.addProperty("urgentFee", ids.isEmpty() ? 0 : r.l("urgentFee", 0));
            st.reprice(o);
            return null;
        });
        s.on("order/setSubCode", r -> {
            JsonObject o = st.order(r.need("orderId"));
            JsonObject sub = J.parse(r.need("subClothes")).getAsJsonObject();
            JsonObject parent = st.garment(o, J.ref(sub, "pid"));
            JsonObject g = st.addClothes(o, J.ref(sub, "cid"), J.s(sub, "name"));
            g.add("pid", J.oid(J.ref(parent, "id")));
            g.addProperty("status", J.i(parent, "status"));
            JsonArray dc = new JsonArray();
            for (JsonObject d : J.objs(J.arr(sub, "dryClean"))) dc.add(st.dryCleanOf(d));
            g.add("dryClean", dc);
            st.reprice(o);
            return g;
        });
        s.on("order/countOrderByStatus", r -> J.obj("count", count(st, r, statuses(r.s("status")))));
        s.on("order/updateOrderDesc", r -> {
            JsonObject o = st.order(r.need("orderId"));
            if (r.p.containsKey("orderNote")) o.addProperty("orderNote", r.p.get("orderNote"));
            if (r.p.containsKey("billingNote")) o.addProperty("billingNote", r.p.get("billingNote"));
            return null;
        });
        s.on("order/setOrderInvalid", r -> {
            JsonObject o = st.order(r.need("orderId"));
            refund(st, o);
            st.orders.remove(o);
            return null;
        });
        s.on("order/getPayStateById", r -> J.obj("payFlag", st.payState(r.s("orderId"))));
        s.on("photoTask/sendPhotoTask", r -> {
            st.order(r.need("orderId")).add("photoTaskTime", J.date(st.now()));
            return null;
        });
        s.on("photoTask/changeOrderPhoto", r -> {
            st.order(r.need("orderId")).add("clothesImg", r.has("photoImg") ? J.parse(r.s("photoImg")) : new JsonArray());
            return null;
        });

        s.on("appApi/orderPay", r -> {
            JsonObject o = st.order(r.need("orderId"));
            if (State.clothes(o).isEmpty()) throw new ApiError(0, "订单没有衣物");
            st.pay(o, r.i("payType", 4), r.l("divFee", 0), r.i("subCashType", 0), r.s("pwd"),
                    r.has("forceFlag") ? r.b("forceFlag", true) : null, r.b("qrPaid", false));
            if (r.has("gatherNote")) o.addProperty("gatherNote", r.s("gatherNote"));
            if (r.has("desc")) o.addProperty("onAccountDesc", r.s("desc"));
            return null;
        });
        s.on("appApi/onAccountPay", r -> {
            long fee = r.l("onAccountFee", 0);
            if (fee <= 0) throw new ApiError(0, "挂账金额不能为0");
            if (!r.has("oid") && !r.has("orderId") && r.has("cardId")) {
                JsonObject env = s.call("appApi/recharge", r.p);
                if (J.i(env, "result") != 1) throw new ApiError(J.i(env, "result"), J.s(env, "info"));
                st.addDebt(r.need("userId"), 1, null, fee);
                return null;
            }
            JsonObject o = st.order(orderId(r));
            st.payOnAccount(o, r.i("payType", 4), fee, r.l("divFee", 0));
            if (r.has("gatherNote")) o.addProperty("gatherNote", r.s("gatherNote"));
            if (r.has("desc")) o.addProperty("onAccountDesc", r.s("desc"));
            return null;
        });
        s.on("qrPay/getPayUrl", r -> {
            JsonObject o = st.order(r.need("orderId"));
            if (!J.b(st.shop(J.ref(o, "merchantId")), "qrPay")) throw new ApiError(-130, "商户未开通扫码支付");
            if (J.i(o, "payFlag") == 1) throw new ApiError(0, "订单已支付");
            return st.qrPay(J.id(o), "appApi/orderPay", r.p);
        });
        s.on("order/writeOffOnAccountOrder", r -> {
            JsonObject o = st.order(orderId(r));
            if (r.has("userId") && !r.s("userId").equals(J.ref(o, "userId"))) throw new ApiError(0, "会员与订单不符");
            st.writeOffOrder(o, r.l("fee", J.l(o, "onAccountFee")), r.b("qrPaid", false) ? 8 : r.i("writeOffType", 1));
            return null;
        });
        s.on("qrPay/writeOffOnAccountOrder", r -> {
            JsonObject o = st.order(orderId(r));
            if (!J.b(st.shop(J.ref(o, "merchantId")), "qrPay")) throw new ApiError(-130, "商户未开通扫码支付");
            if (J.l(o, "onAccountFee") <= 0 || J.i(o, "payFlag") == 1) throw new ApiError(0, "该订单无待销账金额");
            java.util.Map<String, String> p = new java.util.LinkedHashMap<>(r.p);
            p.put("oid", J.id(o));
            return st.qrPay(st.newId(), "order/writeOffOnAccountOrder", p);
        });

        s.on("mReport/countUrgentOrder", r -> {
            int n = 0;
            for (JsonObject o : mine(st, r)) if (J.b(o, "isUrgent") && J.i(o, "status") >= 3 && J.i(o, "status") <= 13) n++;
            return J.obj("count", n);
        });
        s.on("mReport/getAllOrderCountByStatus", r -> {
            JsonArray list = new JsonArray();
            Set<Integer> sts = statuses(r.s("status"));
            if (sts != null) for (int x : new java.util.TreeSet<>(sts)) {
                Set<Integer> one = new HashSet<>();
                one.add(x);
                list.add(J.obj("status", x, "count", count(st, r, one)));
            }
            return J.obj("list", list);
        });
        s.on("mReport/countNoPayAfterReceivedOrder", r -> {
            int n = 0;
            for (JsonObject o : mine(st, r)) {
                int x = J.i(o, "status");
                if (x >= 3 && x != 14 && x != 15 && J.i(o, "payFlag") != 1 && J.i(o, "payFlag") != 4 && J.l(o, "onAccountFee") == 0) n++;
            }
            return J.obj("status", 0, "count", n);
        });
        s.on("mReport/getDeliverOrderCount", r -> {
            int atShop = 0, onVisit = 0, other = 0;
            for (JsonObject o : mine(st, r)) {
                int x = J.i(o, "status");
                if (x != 4 && x != 10 && x != 11 && x != 12 && x != 13) continue;
                if (J.i(o, "deliverType") == 2) atShop++;
                else if (J.i(o, "deliverType") == 1) onVisit++;
                else other++;
            }
            return J.obj("atShop", atShop, "onVisit", onVisit, "other", other);
        });
    }

    static String orderId(Req r) {
        return r.has("oid") ? r.s("oid") : r.need("orderId");
    }

    /** An order whose garments may still change (not yet paid). */
    private static JsonObject editable(State st, Req r) {
        JsonObject o = st.order(r.need("orderId"));
        if (J.i(o, "payFlag") == 1 && J.i(o, "status") >= 3) throw new ApiError(0, "订单已支付，不能修改衣物");
        return o;
    }

    private static JsonObject addClothes(State st, JsonObject o, JsonObject info) {
        JsonObject g = st.addClothes(o, J.s(info, "cid"), J.s(info, "name"));
        for (String k : new String[]{"markImg", "frontImg", "flawImg"}) if (info.has(k)) g.add(k, info.get(k));
        if (info.has("dryClean") && info.get("dryClean").isJsonArray()) {
            JsonArray dc = new JsonArray();
            for (JsonObject d : J.objs(info.getAsJsonArray("dryClean"))) dc.add(st.dryCleanOf(d));
            g.add("dryClean", dc);
        }
        return g;
    }

    /** Shop activity: enough garments or a big enough order ships free. */
    private static void freeDelivery(State st, JsonObject o) {
        if (J.i(o, "deliverType") != 1) return;
        JsonObject rule = st.shop(J.ref(o, "merchantId")).getAsJsonObject("discountRule");
        if (rule == null || st.now() < J.date(rule, "startTime") || st.now() > J.date(rule, "endTime")) return;
        long price = 0;
        for (JsonObject g : State.clothes(o)) price += State.garmentPrice(g);
        if (State.clothes(o).size() >= J.i(rule, "count") || price >= J.l(rule, "price")) o.addProperty("onVisitFee", 0);
    }

    /** Gives back what a cancelled or deleted order took from the member's card and coupons. */
    private static void refund(State st, JsonObject o) {
        JsonObject card = J.ref(o, "cardId") == null ? null : State.find(st.cards, J.ref(o, "cardId"));
        String no = String.valueOf(J.l(o, "orderNo"));
        if (card != null && J.l(o, "cardPaidFee") > 0) {
            st.credit(card, J.l(o, "cardPaidFee"), 0, 0);
            st.record(card, 1, no, J.l(o, "cardPaidFee"), 0, 0, "订单撤销退回");
            o.addProperty("cardPaidFee", 0);
        }
        if (card != null && J.b(o, "countTaken")) {
            st.credit(card, 0, 0, J.i(o, "cardSubCount"));
            st.record(card, 1, no, 0, 0, J.i(o, "cardSubCount"), "订单撤销退回");
            o.addProperty("countTaken", false);
        }
        JsonObject coupon = J.ref(o, "couponId") == null ? null : State.find(st.coupons, J.ref(o, "couponId"));
        if (coupon != null && J.i(coupon, "status") == 1) coupon.addProperty("status", 0);
    }

    static Set<Integer> statuses(String csv) {
        if (csv == null) return null;
        Set<Integer> set = new HashSet<>();
        for (String x : csv.split(",")) if (x.trim().length() > 0) set.add(Integer.parseInt(x.trim()));
        return set;
    }

    static List<JsonObject> mine(State st, Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : st.orders) if (r.mid(st).equals(J.ref(o, "merchantId"))) l.add(o);
        return l;
    }

    private static int count(State st, Req r, Set<Integer> statuses) {
        int n = 0;
        for (JsonObject o : mine(st, r)) if (statuses == null ? J.i(o, "status") != 0 : statuses.contains(J.i(o, "status"))) n++;
        return n;
    }

    private static boolean matches(JsonObject o, String q) {
        if (String.valueOf(J.l(o, "orderNo")).contains(q)) return true;
        for (String k : new String[]{"phone", "contact"}) if (J.s(o, k) != null && J.s(o, k).contains(q)) return true;
        for (JsonObject g : State.clothes(o)) if (J.s(g, "washingMark") != null && J.s(g, "washingMark").contains(q)) return true;
        return false;
    }

    static List<JsonObject> page(List<JsonObject> all, Req r, int defSize) {
        int size = r.i("pageSize", defSize), index = Math.max(1, r.i("pageIndex", 1));
        int from = Math.min(all.size(), (index - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static String strip(String code) {
        String c = code.replaceFirst("^0+", "");
        return c.isEmpty() ? "0" : c;
    }
}
