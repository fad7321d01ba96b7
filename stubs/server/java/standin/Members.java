// Stand-in for the app's backend: members, member cards (sell, recharge, deduct, refund, upgrade,
// records), coupons, debts and statistics, and the member side of QR payments.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.StandInServer.ApiError;
import static standin.StandInServer.Req;

final class Members {
    private Members() {
    }

    static void register(StandInServer s) {
        State st = s.state();

        s.on("appApi/getMemberList", r -> {
            String q = r.s("phoneOrName");
            List<JsonObject> hit = new ArrayList<>();
            for (int n = st.members.size() - 1; n >= 0; n--) {
                JsonObject m = st.members.get(n);
                if (J.b(m, "deleted") || !r.mid(st).equals(J.ref(m, "merchantId"))) continue;
                JsonObject v = st.memberView(m);
                if (r.has("type") && J.i(v, "type") != r.i("type", 0)) continue;
                if (q != null && !(contains(m, "phone", q) || contains(m, "name", q))) continue;
                hit.add(v);
            }
            return J.obj("memberList", J.array(Orders.page(hit, r, 15)));
        });
        s.on("appApi/findUserByParam", r -> st.memberView(st.member(r.need("userId"))));
        s.on("appApi/createMember", r -> {
            if (!r.has("phone") && !r.has("contact")) throw new ApiError(0, "请输入手机号或姓名");
            JsonObject m = st.createMember(r.mid(st), r.s("phone"), r.s("contact"));
            profile(m, r);
            return J.obj("userId", m.get("userId"));
        });
        s.on("appApi/updateUserInfo", r -> {
            JsonObject m = st.member(r.need("userId"));
            if (r.has("phone") && !r.s("phone").equals(J.s(m, "phone"))) {
                if (st.memberByPhone(r.s("phone")) != null) throw new ApiError(0, "该手机号已是会员");
                m.addProperty("phone", r.s("phone"));
            }
            if (r.has("contact")) m.addProperty("name", r.s("contact"));
            profile(m, r);
            return J.obj("userId", m.get("userId"));
        });
        s.on("member/delMember", r -> {
            JsonObject m = st.member(r.need("userId"));
            if (st.debtFee(J.ref(m, "userId")) > 0) throw new ApiError(0, "该会员有未结清的欠款，不能删除");
            m.addProperty("deleted", true);
            return null;
        });
        s.on("member/getMemberStatisticsInfo", r -> {
            int sum = 0, ck = 0, sk = 0, gk = 0;
            for (JsonObject m : st.members) {
                if (J.b(m, "deleted") || !r.mid(st).equals(J.ref(m, "merchantId"))) continue;
                sum++;
                int t = J.i(st.memberView(m), "type");
                if (t == 1) ck++;
                else if (t == 2) sk++;
                else gk++;
            }
            return J.obj("sum", sum, "ck", ck, "sk", sk, "gk", gk);
        });
        s.on("member/getOrderStatisticsInfo", r -> {
            String uid = r.need("userId");
            long tc = 0, tp = 0;
            for (JsonObject o : st.orders) {
                if (!uid.equals(J.ref(o, "userId")) || J.i(o, "status") < 3 || J.i(o, "status") == 14) continue;
                tc++;
                if (J.i(o, "payFlag") == 1 || J.i(o, "payFlag") == 4) tp += J.l(o, "realFee") - J.l(o, "onAccountFee");
            }
            return J.obj("tc", tc, "tp", tp);
        });

        s.on("card/getCardsByMid", r -> J.obj("cards", J.array(st.cardTypes)));
        s.on("card/getCardsByMidAndType", r -> {
            Set<Integer> types = Orders.statuses(r.s("types"));
            List<JsonObject> held = r.has("userId") ? st.cardsOf(r.s("userId")) : new ArrayList<JsonObject>();
            JsonArray list = new JsonArray();
            for (JsonObject t : st.cardTypes) {
                if (types != null && !types.contains(J.i(t, "type"))) continue;
                boolean has = false;
                for (JsonObject c : held) has |= J.id(t).equals(J.ref(c, "cardId"));
                if (!has) list.add(t);
            }
            return J.obj("cards", list);
        });
        s.on("card/getMerchantCardsDetail", r -> {
            JsonObject t = J.copy(st.cardType(r.need("cardId")));
            if (!r.b("needRule", true)) t.add("rule", new JsonArray());
            return J.obj("card", t);
        });
        s.on("card/getCardRuleList", r -> J.obj("rule", st.cardType(r.need("cardId")).get("rule")));
        s.on("card/hasMemberCard", r -> J.obj("has", holds(st, r.need("userId"), r.need("cardId")) != null));
        s.on("card/getMemberCards", r -> J.obj("cards", J.array(st.cardsOf(r.need("userId")))));
        s.on("card/getMemberCardsForPay", r -> {
            st.member(r.need("userId"));
            return J.obj("cards", J.array(st.cardsOf(r.s("userId"))));
        });
        s.on("card/getMemberCardById", r -> {
            JsonObject c = st.card(r.need("cardId"));
            if (!J.ref(c, "userId").equals(r.s("userId"))) throw new ApiError(0, "会员卡不存在");
            return J.obj("card", c);
        });
        s.on("appApi/getMemberCard", r -> {
            String uid = r.need("userId");
            st.member(uid);
            JsonObject type = st.cardType(r.need("cardId"));
            if (holds(st, uid, J.id(type)) != null) throw new ApiError(0, "该会员已有此卡");
            JsonObject rule = r.has("ruleId") ? State.need(st.rules, r.s("ruleId"), "充值规则") : null;
            boolean count = J.i(type, "type") == 4;
            long fee = r.l("fee", 0), give = count ? 0 : r.l("giveFee", 0);
            int times = count ? times(r, "rechargeCount", rule == null ? 0 : J.i(rule, "rechargeCount")) : 0;
            if (fee <= 0) throw new ApiError(0, "请填写有效充值金额");
            if (count && times <= 0) throw new ApiError(0, "请填写有效充值次数");
            String mid = r.has("originalMid") ? r.s("originalMid") : r.mid(st);
            st.openCard(uid, mid, type, rule, fee, give, times, r.i("rechargeType", 1), r.s("gatherNote"));
            return null;
        });
        s.on("appApi/recharge", r -> {
            JsonObject c = owned(st, r);
            boolean count = J.i(c, "cardType") == 4;
            long fee = r.l("fee", 0), give = count ? 0 : r.l("giveFee", 0);
            int times = count ? times(r, "rechargeCount", 0) : 0;
            boolean fill = "8".equals(r.s("rechargePath"));
            if (count ? times <= 0 : fee <= 0) throw new ApiError(0, count ? "请填写有效充值次数" : "请填写有效充值金额");
            if (!fill && !count && fee < J.l(c, "renewStartFee"))
                throw new ApiError(0, "充值金额不能低于续费起点金额" + J.l(c, "renewStartFee") / 100 + "元");
            if (r.has("ruleId")) st.applyRule(c, State.need(st.rules, r.s("ruleId"), "充值规则"));
            st.credit(c, count ? 0 : fee, give, times);
            st.record(c, fill ? 8 : 1, null, fee, give, times, r.s("note"));
            return null;
        });
        s.on("appApi/sub", r -> {
            JsonObject c = owned(st, r);
            boolean count = J.i(c, "cardType") == 4;
            long fee = count ? 0 : Math.abs(r.l("fee", 0));
            int times = count ? times(r, "subCount", 0) : 0;
            if (fee <= 0 && times <= 0) throw new ApiError(0, "扣款金额不能为0");
            st.debit(c, fee, times);
            st.record(c, 2, null, fee, 0, times, r.s("note"));
            return null;
        });
        s.on("card/refundMemberCard", r -> {
            JsonObject c = owned(st, r);
            long fee = r.l("refundFee", 0);
            if (fee < 0 || (J.i(c, "cardType") != 4 && fee > J.l(c, "balance"))) throw new ApiError(0, "退款金额不能大于卡内余额");
            st.record(c, 2, null, fee, 0, J.i(c, "remainCount"), "退卡：" + (r.s("refundDesc") == null ? "" : r.s("refundDesc")));
            c.addProperty("balance", 0);
            c.addProperty("rechargeBalance", 0);
            c.addProperty("giveBalance", 0);
            c.addProperty("remainCount", 0);
            c.addProperty("status", 2);
            return null;
        });
        s.on("card/upgradeMemberCard", r -> {
            JsonObject c = st.card(r.need("memberCardId"));
            if (!J.ref(c, "userId").equals(r.s("userId"))) throw new ApiError(0, "会员卡不存在");
            JsonObject t = st.cardType(r.need("cardId"));
            if (J.i(c, "cardType") == 4 || J.i(t, "type") == 4) throw new ApiError(0, "计次卡不能升级");
            if (J.id(t).equals(J.ref(c, "cardId"))) throw new ApiError(0, "已是该卡");
            if (holds(st, r.s("userId"), J.id(t)) != null) throw new ApiError(0, "该会员已有此卡");
            c.add("cardId", J.oid(J.id(t)));
            c.addProperty("name", J.s(t, "name"));
            c.addProperty("cardName", J.s(t, "name"));
            c.addProperty("cardType", J.i(t, "type"));
            c.addProperty("type", J.i(t, "type"));
            c.addProperty("discount", J.d(t, "discount"));
            c.add("discountList", t.get("discountList").deepCopy());
            c.add("availableService", t.get("availableService").deepCopy());
            st.record(c, 4, null, 0, 0, 0, r.s("desc"));
            return null;
        });
        s.on("card/getTransactionRecord", r -> {
            String cardId = r.need("cardId");
            Set<Integer> types = Orders.statuses(r.s("type"));
            List<JsonObject> hit = new ArrayList<>();
            for (JsonObject x : st.records)
                if (cardId.equals(J.ref(x, "cardId")) && (types == null || types.contains(J.i(x, "type")))) hit.add(0, x);
            return J.obj("list", J.array(Orders.page(hit, r, 10)));
        });

        s.on("appApi/getCouponListByUserId", r -> J.obj("coupons", J.array(st.couponsOf(r.need("userId"), true))));
        s.on("appApi/getCouponById", r -> {
            JsonObject c = State.need(st.coupons, r.need("couponId"), "优惠券");
            if (r.has("userId") && !r.s("userId").equals(J.ref(c, "userId"))) throw new ApiError(0, "优惠券不存在");
            return c;
        });
        s.on("appApi/getCouponListForPay", r -> {
            JsonObject o = st.order(r.need("orderId"));
            JsonArray list = new JsonArray();
            for (JsonObject c : st.couponsOf(r.need("userId"), true)) {
                if (J.l(c, "startUseFee") > J.l(o, "price")) continue;
                if (J.i(c, "type") == 4 && J.l(o, "onVisitFee") == 0) continue;
                list.add(c);
            }
            return J.obj("coupons", list);
        });
        s.on("coupon/sendMerchantActivityCoupon", r -> {
            String uid = r.need("userId");
            st.member(uid);
            List<JsonObject> types = new ArrayList<>();
            for (String id : r.need("couponIds").split(",")) if (id.trim().length() > 0) types.add(State.need(st.couponTypes, id.trim(), "优惠券"));
            for (JsonObject t : types) st.sendCoupon(uid, t, r.i("path", 2));
            return null;
        });
        s.on("coupon/delCoupon", r -> {
            JsonObject c = State.need(st.coupons, r.need("memberCouponId"), "优惠券");
            if (J.i(c, "status") != 0) throw new ApiError(0, "优惠券已使用，不能删除");
            st.coupons.remove(c);
            return null;
        });
        s.on("coupon/getMerchantCouponById", r -> State.need(st.couponTypes, r.need("couponId"), "优惠券"));
        s.on("wxApi/getCouponList", r -> J.obj("couponList", J.array(Orders.page(st.couponTypes, r, 9999))));

        s.on("order/getUserDebtList", r -> {
            String uid = r.need("userId");
            Set<Integer> types = Orders.statuses(r.s("types"));
            boolean old = r.b("needOldDebt", false);
            List<JsonObject> hit = new ArrayList<>();
            for (JsonObject d : st.debts) {
                if (!uid.equals(J.ref(d, "userId")) || (types != null && !types.contains(J.i(d, "type")))) continue;
                if (J.i(d, "type") == 3 && !old) continue;
                hit.add(0, d);
            }
            return J.obj("list", J.array(hit));
        });
        s.on("order/writeOffDebt", r -> {
            st.member(r.need("userId"));
            st.writeOffDebt(r.s("userId"), r.l("debtFee", 0), r.b("qrPaid", false) ? 8 : r.i("writeOffType", 1));
            return null;
        });

        s.on("qrPay/getMemberCard", r -> {
            qrOpen(st, r);
            if (holds(st, r.need("userId"), r.need("cardId")) != null) throw new ApiError(0, "该会员已有此卡");
            return st.qrPay(st.newId(), "appApi/getMemberCard", r.p);
        });
        s.on("qrPay/recharge", r -> {
            qrOpen(st, r);
            owned(st, r);
            return st.qrPay(st.newId(), "appApi/recharge", r.p);
        });
        s.on("qrPay/writeOffDebt", r -> {
            qrOpen(st, r);
            if (r.l("debtFee", 0) <= 0 || r.l("debtFee", 0) > st.debtFee(r.need("userId"))) throw new ApiError(0, "销账金额不正确");
            Map<String, String> p = new LinkedHashMap<>(r.p);
            return st.qrPay(st.newId(), "order/writeOffDebt", p);
        });
    }

    private static void qrOpen(State st, Req r) {
        if (!J.b(st.shop(r.mid(st)), "qrPay")) throw new ApiError(-130, "商户未开通扫码支付");
    }

    /** The member card named by cardId, checked to belong to userId. */
    private static JsonObject owned(State st, Req r) {
        JsonObject c = st.card(r.need("cardId"));
        if (!J.ref(c, "userId").equals(r.need("userId"))) throw new ApiError(0, "会员卡不属于该会员");
        return c;
    }

    private static JsonObject holds(State st, String userId, String typeId) {
        for (JsonObject c : st.cardsOf(userId)) if (typeId.equals(J.ref(c, "cardId"))) return c;
        return null;
    }

    /** A count of times: whole digits only (a money sign or a point is refused). */
    private static int times(Req r, String k, int def) {
        String v = r.s(k);
        if (v == null) return def;
        if (!v.matches("\\d+")) throw new ApiError(0, "参数" + k + "格式错误");
        return Integer.parseInt(v);
    }

    private static boolean contains(JsonObject m, String k, String q) {
        return J.s(m, k) != null && J.s(m, k).contains(q);
    }

    private static void profile(JsonObject m, Req r) {
        if (r.has("sex")) m.addProperty("sex", r.i("sex", 0));
        for (String k : new String[]{"birth", "address", "city", "district", "serviceRegion", "fixedPhone"})
            if (r.p.containsKey(k)) m.addProperty(k, r.p.get(k));
    }
}
