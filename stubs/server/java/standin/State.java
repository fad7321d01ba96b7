// Stand-in for the app's backend: its whole in-memory state (Gson JsonObjects shaped like the app's
// beans), seeded from seed.json, and the business rules the endpoints share (pricing, payment,
// cards, debts). Tests may reach in through the public fields and methods.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static standin.StandInServer.ApiError;

public class State {
    static final long DAY = 24L * 3600 * 1000;

    public String pMid;
    public final List<JsonObject> shops = new ArrayList<>();
    public final List<JsonObject> employees = new ArrayList<>();
    public final List<String> permissions = new ArrayList<>();
    public final List<JsonObject> serviceTypes = new ArrayList<>();
    public final Map<String, JsonObject> services = new LinkedHashMap<>();
    public final Map<String, JsonObject> priceEntries = new HashMap<>();
    public final List<String> commonServices = new ArrayList<>();
    public JsonObject zdyService;
    public final List<JsonObject> cardTypes = new ArrayList<>();
    public final List<JsonObject> rules = new ArrayList<>();
    public final List<JsonObject> couponTypes = new ArrayList<>();
    public final List<String> flaws = new ArrayList<>();
    public final List<String> washEffects = new ArrayList<>();
    public final List<JsonObject> regions = new ArrayList<>();
    public final List<JsonObject> hangerModes = new ArrayList<>();
    public JsonObject hangerConfig;
    public JsonObject districts = new JsonObject();
    public final List<JsonObject> members = new ArrayList<>();
    public final List<JsonObject> cards = new ArrayList<>();
    public final List<JsonObject> coupons = new ArrayList<>();
    public final List<JsonObject> records = new ArrayList<>();
    public final List<JsonObject> debts = new ArrayList<>();
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<JsonObject> compensations = new ArrayList<>();
    /** phone → last SMS check code issued. */
    public final Map<String, String> checkCodes = new HashMap<>();
    /** QR payments waiting at the (stand-in) payment gateway, by id. */
    public final Map<String, JsonObject> qrPays = new LinkedHashMap<>();
    /** Route that finishes a QR payment once paid (set by the server). */
    StandInServer server;

    private long seq;
    private long orderNo = 20240000L;
    private final Random random = new Random(7);
    /** Added to the clock; tests may move time. */
    public long clockOffset;

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public String newId() {
        seq++;
        return String.format("5e%06x%016x", 0x51a7d1, seq);
    }

    // ---------------------------------------------------------------- seed

    public static State load(File seedFile) throws IOException {
        return load(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
    }

    public static State load(String seedJson) {
        State st = new State();
        st.seed(J.parse(seedJson).getAsJsonObject());
        return st;
    }

    private void seed(JsonObject sd) {
        long t0 = now() - 30 * DAY;
        pMid = newId();
        Map<String, String> shopKey = new HashMap<>();
        for (JsonObject s : J.objs(sd.getAsJsonArray("shops"))) {
            JsonObject shop = J.copy(s);
            shop.remove("key");
            shop.add("_id", J.oid(newId()));
            shop.add("pMid", J.oid(pMid));
            JsonObject rule = shop.getAsJsonObject("discountRule");
            if (rule != null) {
                rule.add("startTime", J.date(t0));
                rule.add("endTime", J.date(t0 + J.l(rule, "days") * DAY));
                rule.remove("days");
            }
            shops.add(shop);
            shopKey.put(J.s(s, "key"), J.id(shop));
        }
        for (JsonObject e : J.objs(sd.getAsJsonArray("employees"))) {
            JsonArray mids = new JsonArray();
            for (JsonElement k : e.getAsJsonArray("shops")) mids.add(shopKey.get(k.getAsString()));
            employees.add(J.obj("_id", J.oid(newId()), "name", J.s(e, "name"), "phone", J.s(e, "phone"),
                    "password", J.md5(J.s(e, "password")), "role", J.i(e, "role"), "merchantIds", mids));
        }
        for (JsonElement p : sd.getAsJsonArray("permissions")) permissions.add(p.getAsString());

        Map<String, JsonObject> options = new LinkedHashMap<>();
        for (JsonObject o : J.objs(sd.getAsJsonArray("dryCleanOptions"))) {
            o.add("_id", J.oid(newId()));
            options.put(J.s(o, "key"), o);
        }
        for (JsonObject t : J.objs(sd.getAsJsonArray("serviceTypes"))) {
            String tid = newId();
            JsonArray subs = new JsonArray();
            for (JsonObject sub : J.objs(t.getAsJsonArray("subTypes"))) {
                String sid = newId();
                JsonArray list = new JsonArray();
                for (JsonObject sv : J.objs(sub.getAsJsonArray("services"))) {
                    String id = newId();
                    JsonArray prices = new JsonArray();
                    for (Map.Entry<String, JsonElement> pe : sv.getAsJsonObject("prices").entrySet()) {
                        JsonObject opt = options.get(pe.getKey());
                        JsonObject price = J.obj("id", J.oid(newId()), "dcName", J.s(opt, "name"), "name", J.s(opt, "name"),
                                "price", pe.getValue().getAsLong(), "type", J.i(opt, "type"), "unit", J.s(opt, "unit"),
                                "fix", J.b(opt, "fix"), "note", opt.has("note") ? J.s(opt, "note") : "",
                                "compensateMoney", J.b(opt, "fix") ? J.l(sv, "compensateMoney") : 0, "markTc", J.b(opt, "markTc"));
                        prices.add(price);
                        priceEntries.put(J.ref(price, "id"), price);
                    }
                    JsonObject service = J.obj("_id", J.oid(id), "name", J.s(sv, "name"), "merchantId", J.oid(pMid),
                            "parentId", J.oid(tid), "parentName", J.s(t, "name"), "subId", J.oid(sid),
                            "subName", J.s(sub, "name"), "status", 1, "createTime", J.date(t0), "dryCleanPrice", prices);
                    list.add(service);
                    services.put(id, service);
                }
                subs.add(J.obj("_id", J.oid(sid), "name", J.s(sub, "name"), "parentId", J.oid(tid),
                        "parentTypeName", J.s(t, "name"), "service", list));
            }
            serviceTypes.add(J.obj("_id", J.oid(tid), "name", J.s(t, "name"), "subType", subs));
        }
        for (JsonElement n : sd.getAsJsonArray("commonServices")) commonServices.add(J.id(serviceByName(n.getAsString())));
        JsonObject z = sd.getAsJsonObject("zdyService");
        JsonObject zp = J.obj("id", J.oid(newId()), "dcName", J.s(z, "priceName"), "name", J.s(z, "priceName"),
                "price", J.l(z, "price"), "type", 1, "unit", "件", "fix", false, "note", "",
                "compensateMoney", J.l(z, "compensateMoney"), "markTc", false);
        priceEntries.put(J.ref(zp, "id"), zp);
        JsonArray zl = new JsonArray();
        zl.add(zp);
        zdyService = J.obj("_id", J.oid(newId()), "name", J.s(z, "name"), "merchantId", J.oid(pMid), "status", 1,
                "createTime", J.date(t0), "dryCleanPrice", zl);

        Map<String, JsonObject> cardKey = new HashMap<>();
        for (JsonObject c : J.objs(sd.getAsJsonArray("cardTypes"))) {
            String cid = newId();
            JsonArray ruleList = new JsonArray();
            for (JsonObject r : J.objs(c.getAsJsonArray("rules"))) {
                JsonObject rule = J.obj("_id", J.oid(newId()), "merchantId", J.oid(pMid), "createTime", J.date(t0),
                        "rechargeFee", J.l(r, "rechargeFee"), "giveFee", J.l(r, "giveFee"),
                        "rechargeCount", J.i(r, "rechargeCount"), "desc", "", "cardIds", J.array(list(J.oid(cid))),
                        "discountList", r.has("discount") ? discountList(J.d(r, "discount")) : new JsonArray());
                ruleList.add(rule);
                rules.add(rule);
            }
            JsonObject card = J.obj("_id", J.oid(cid), "name", J.s(c, "name"), "type", J.i(c, "type"),
                    "cardName", J.s(c, "name"), "cardType", J.i(c, "type"), "merchantId", J.oid(pMid),
                    "discount", J.d(c, "discount"), "discountList", discountList(J.d(c, "discount")),
                    "availableService", allServices(), "unlimit", J.b(c, "unlimit"), "periodTime", J.i(c, "periodTime"),
                    "periodType", J.i(c, "periodType"), "renewStartFee", J.l(c, "renewStartFee"),
                    "createTime", J.date(t0), "rule", ruleList);
            cardTypes.add(card);
            cardKey.put(J.s(c, "key"), card);
        }
        Map<String, JsonObject> couponKey = new HashMap<>();
        for (JsonObject c : J.objs(sd.getAsJsonArray("coupons"))) {
            JsonObject cp = J.copy(c);
            cp.remove("key");
            cp.add("_id", J.oid(newId()));
            cp.add("merchantId", J.oid(pMid));
            cp.add("createTime", J.date(t0));
            cp.add("endTime", J.date(t0 + (c.has("days") ? J.l(c, "days") : 365) * DAY));
            cp.remove("days");
            for (String k : new String[]{"fee", "discount", "startUseFee", "effectiveTime", "effectiveDays", "expireType", "limitCount"})
                if (!cp.has(k)) cp.addProperty(k, 0);
            cp.add("cardName", new JsonArray());
            cp.add("availableService", allServices());
            couponTypes.add(cp);
            couponKey.put(J.s(c, "key"), cp);
        }
        for (JsonElement f : sd.getAsJsonArray("flaws")) flaws.add(f.getAsString());
        for (JsonElement f : sd.getAsJsonArray("washEffects")) washEffects.add(f.getAsString());
        for (JsonObject r : J.objs(sd.getAsJsonArray("regions"))) {
            r.add("_id", J.oid(newId()));
            regions.add(r);
        }
        for (JsonObject h : J.objs(sd.getAsJsonArray("hangerModes"))) {
            h.addProperty("def", false);
            hangerModes.add(h);
        }
        JsonArray selected = new JsonArray();
        for (JsonElement t : sd.getAsJsonArray("hangerSelected")) {
            for (JsonObject h : hangerModes) {
                if (J.i(h, "type") == t.getAsInt()) {
                    JsonObject c = J.copy(h);
                    c.addProperty("def", t.getAsInt() == J.i(sd, "hangerDefault"));
                    selected.add(c);
                }
            }
        }
        hangerConfig = J.obj("id", J.oid(newId()), "hangerMode", selected);
        districts = sd.getAsJsonObject("districts");

        String s1 = J.id(shops.get(0));
        Map<String, JsonObject> memberKey = new HashMap<>();
        for (JsonObject m : J.objs(sd.getAsJsonArray("members"))) {
            String mid = m.has("shop") ? shopKey.get(J.s(m, "shop")) : s1;
            JsonObject mb = createMember(mid, J.s(m, "phone"), J.s(m, "name"));
            for (String k : new String[]{"sex", "birth", "city", "district", "serviceRegion", "address", "fixedPhone", "path", "type", "wxInfo"})
                if (m.has(k)) mb.add(k, m.get(k));
            mb.add("createTime", J.date(t0));
            if (m.has("pwd")) {
                mb.add("pwdInfo", J.obj("on", true, "pwd", J.md5(J.s(m, "pwd")), "limitFee", 20000));
            }
            String uid = J.ref(mb, "userId");
            for (JsonObject c : J.objs(m.getAsJsonArray("cards"))) {
                JsonObject type = cardKey.get(J.s(c, "type"));
                JsonObject card = openCard(uid, mid, type, null, J.l(c, "balance") - J.l(c, "give"), J.l(c, "give"), J.i(c, "count"), 1, "");
                card.add("createTime", J.date(t0));
            }
            if (m.has("coupons")) for (JsonElement k : m.getAsJsonArray("coupons")) sendCoupon(uid, couponKey.get(k.getAsString()), 1);
            if (m.has("debts")) for (JsonElement d : m.getAsJsonArray("debts"))
                debts.add(J.obj("_id", J.oid(newId()), "userId", J.oid(uid), "type", 3, "orderNo", null,
                        "debtFee", d.getAsLong(), "writeOffFee", 0, "createTime", J.date(t0)));
            memberKey.put(J.s(m, "key"), mb);
        }
        for (JsonObject o : J.objs(sd.getAsJsonArray("orders"))) seedOrder(o, memberKey.get(J.s(o, "member")), t0);
    }

    private void seedOrder(JsonObject o, JsonObject member, long t0) {
        String mid = J.ref(member, "merchantId");
        JsonObject order = createOrder(mid, J.id(employees.get(0)));
        order.add("createTime", J.date(t0 + orders.size() * DAY));
        linkMember(order, member);
        for (JsonObject c : J.objs(o.getAsJsonArray("clothes"))) {
            JsonObject service = serviceByName(J.s(c, "service"));
            JsonObject g = addClothes(order, J.id(service), null);
            JsonArray dc = new JsonArray();
            for (JsonElement opt : c.getAsJsonArray("options")) {
                for (JsonObject p : J.objs(service.getAsJsonArray("dryCleanPrice")))
                    if (J.s(p, "name").equals(optionName(opt.getAsString()))) dc.add(chosen(p, J.l(p, "price")));
            }
            g.add("dryClean", dc);
            for (String k : new String[]{"color", "flaw", "washingMark", "hangerType", "hangerCode", "region"})
                if (c.has(k)) g.add(k, c.get(k));
        }
        if (o.has("urgent")) {
            order.addProperty("isUrgent", true);
            order.addProperty("urgentFee", J.l(o, "urgent"));
            for (JsonObject g : clothes(order)) g.addProperty("isUrgent", true);
        }
        for (String k : new String[]{"deliverType", "settlingMethod", "pathFlag", "desc", "cancelReason"})
            if (o.has(k)) order.add(k, o.get(k));
        setDelivery(order, J.i(order, "deliverType"));
        if (J.i(order, "pathFlag") == 2) {
            order.add("orderStartTime", J.date(now() + DAY));
            order.add("orderEndTime", J.date(now() + DAY + 2 * 3600 * 1000));
        }
        String paid = J.s(o, "paid");
        if (paid != null) {
            List<JsonObject> cs = cardsOf(J.ref(member, "userId"));
            price(order, "card".equals(paid) && !cs.isEmpty() ? J.id(cs.get(0)) : null, null, null, false);
            if ("onAccount".equals(paid)) payOnAccount(order, 4, J.l(order, "realFee"), 0);
            else pay(order, "card".equals(paid) ? 1 : 4, "card".equals(paid) ? 0 : J.l(order, "realFee"), 1, null, null, false);
        } else {
            price(order, null, null, null, false);
        }
        setStatus(order, J.i(o, "status"));
    }

    private String optionName(String key) {
        switch (key) {
            case "dry": return "干洗";
            case "wash": return "水洗";
            case "iron": return "熨烫";
            case "dye": return "染色";
            default: return "其它";
        }
    }

    static List<JsonObject> list(JsonObject... o) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : o) l.add(x);
        return l;
    }

    JsonArray discountList(double discount) {
        JsonArray a = new JsonArray();
        a.add(J.obj("discount", discount, "availableService", allServices()));
        return a;
    }

    JsonArray allServices() {
        JsonArray a = new JsonArray();
        for (JsonObject t : serviceTypes) {
            JsonArray subs = new JsonArray();
            for (JsonObject s : J.objs(t.getAsJsonArray("subType"))) {
                JsonArray svs = new JsonArray();
                for (JsonObject sv : J.objs(s.getAsJsonArray("service"))) {
                    JsonArray dcs = new JsonArray();
                    for (JsonObject p : J.objs(sv.getAsJsonArray("dryCleanPrice"))) dcs.add(J.obj("name", J.s(p, "name")));
                    svs.add(J.obj("name", J.s(sv, "name"), "dryCleanPrice", dcs));
                }
                subs.add(J.obj("name", J.s(s, "name"), "isAll", true, "service", svs));
            }
            a.add(J.obj("name", J.s(t, "name"), "isAll", true, "subs", subs));
        }
        return a;
    }

    // ---------------------------------------------------------------- look-ups

    static JsonObject find(List<JsonObject> list, String id) {
        if (id == null) return null;
        for (JsonObject o : list) if (id.equals(J.id(o))) return o;
        return null;
    }

    static JsonObject need(List<JsonObject> list, String id, String what) {
        JsonObject o = find(list, id);
        if (o == null) throw new ApiError(0, what + "不存在");
        return o;
    }

    public JsonObject shop(String mid) {
        JsonObject s = find(shops, mid);
        if (s == null) throw new ApiError(0, "商户不存在");
        return s;
    }

    public JsonObject serviceByName(String name) {
        for (JsonObject s : services.values()) if (name.equals(J.s(s, "name"))) return s;
        throw new IllegalArgumentException("no service " + name);
    }

    public JsonObject member(String userId) {
        for (JsonObject m : members) if (userId != null && userId.equals(J.ref(m, "userId")) && !J.b(m, "deleted")) return m;
        throw new ApiError(0, "会员不存在");
    }

    public JsonObject memberByPhone(String phone) {
        for (JsonObject m : members) if (phone.equals(J.s(m, "phone")) && !J.b(m, "deleted")) return m;
        return null;
    }

    public JsonObject order(String orderId) {
        JsonObject o = find(orders, orderId);
        if (o == null) throw new ApiError(0, "订单不存在");
        return o;
    }

    public JsonObject orderByNo(long no) {
        for (JsonObject o : orders) if (J.l(o, "orderNo") == no) return o;
        throw new ApiError(0, "订单不存在");
    }

    static List<JsonObject> clothes(JsonObject order) {
        return J.objs(J.arr(order, "clothes"));
    }

    public JsonObject garment(JsonObject order, String clothesId) {
        for (JsonObject g : clothes(order)) if (clothesId != null && clothesId.equals(J.ref(g, "id"))) return g;
        throw new ApiError(0, "衣物不存在");
    }

    public JsonObject card(String cardId) {
        JsonObject c = find(cards, cardId);
        if (c == null || J.i(c, "status") != 1) throw new ApiError(0, "会员卡不存在");
        return c;
    }

    public List<JsonObject> cardsOf(String userId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : cards) if (userId != null && userId.equals(J.ref(c, "userId")) && J.i(c, "status") == 1) l.add(c);
        return l;
    }

    public JsonObject cardType(String id) {
        return need(cardTypes, id, "会员卡类型");
    }

    // ---------------------------------------------------------------- members

    public JsonObject createMember(String mid, String phone, String name) {
        if (phone != null && memberByPhone(phone) != null) throw new ApiError(0, "该手机号已是会员");
        JsonObject m = J.obj("userId", J.oid(newId()), "merchantId", J.oid(mid), "name", name, "phone", phone,
                "sex", 0, "birth", null, "city", null, "district", null, "serviceRegion", null, "address", null,
                "fixedPhone", null, "wxInfo", null, "pwdInfo", J.obj("on", false, "pwd", null, "limitFee", 0),
                "path", 1, "type", 2, "createTime", J.date(now()));
        members.add(m);
        return m;
    }

    public long balance(String userId) {
        long b = 0;
        for (JsonObject c : cardsOf(userId)) if (J.i(c, "cardType") != 4) b += J.l(c, "balance");
        return b;
    }

    public long debtFee(String userId) {
        long d = 0;
        for (JsonObject x : debts) {
            if (!userId.equals(J.ref(x, "userId"))) continue;
            d += J.i(x, "type") == 2 ? -J.l(x, "writeOffFee") : J.l(x, "debtFee");
        }
        return d;
    }

    /** Member as MemberBean JSON, with the derived figures filled in. */
    public JsonObject memberView(JsonObject m) {
        JsonObject v = J.copy(m);
        String uid = J.ref(m, "userId");
        v.addProperty("balance", balance(uid));
        v.addProperty("debtFee", debtFee(uid));
        v.addProperty("type", cardsOf(uid).isEmpty() ? J.i(m, "type") == 1 ? 2 : J.i(m, "type") : 1);
        StringBuilder all = new StringBuilder();
        for (String k : new String[]{"city", "district", "serviceRegion"}) if (J.s(m, k) != null) all.append(J.s(m, k));
        v.addProperty("allAddress", all.toString());
        return v;
    }

    // ---------------------------------------------------------------- cards, coupons, debts

    public JsonObject openCard(String userId, String mid, JsonObject type, JsonObject rule, long fee, long give, int count, int payType, String note) {
        JsonObject c = J.obj("_id", J.oid(newId()), "cardId", J.oid(J.id(type)), "name", J.s(type, "name"), "cardName", J.s(type, "name"),
                "cardType", J.i(type, "type"), "type", J.i(type, "type"), "userId", J.oid(userId), "merchantId", J.oid(mid),
                "balance", J.i(type, "type") == 4 ? 0 : fee + give, "rechargeBalance", J.i(type, "type") == 4 ? 0 : fee,
                "giveBalance", J.i(type, "type") == 4 ? 0 : give, "remainCount", count,
                "discount", J.d(type, "discount"), "discountList", type.get("discountList").deepCopy(),
                "availableService", type.get("availableService").deepCopy(), "unlimit", J.b(type, "unlimit"),
                "periodTime", J.i(type, "periodTime"), "periodType", J.i(type, "periodType"),
                "renewStartFee", J.l(type, "renewStartFee"), "status", 1, "createTime", J.date(now()),
                "firstRechargeInfo", J.obj("firstRechargeFee", fee, "firstGiveFee", give, "firstRechargeType", payType));
        if (rule != null) applyRule(c, rule);
        cards.add(c);
        record(c, 10, null, fee, give, count, note);
        return c;
    }

    void applyRule(JsonObject card, JsonObject rule) {
        List<JsonObject> dl = J.objs(J.arr(rule, "discountList"));
        if (!dl.isEmpty()) {
            card.addProperty("discount", J.d(dl.get(0), "discount"));
            card.add("discountList", J.arr(rule, "discountList").deepCopy());
        }
    }

    public JsonObject record(JsonObject card, int type, String orderNo, long fee, long giveFee, int count, String note) {
        JsonObject r = J.obj("_id", J.oid(newId()), "cardId", J.oid(J.id(card)), "userId", card.get("userId"),
                "type", type, "orderNo", orderNo, "fee", fee, "giveFee", giveFee, "count", count, "note", note,
                "createTime", J.date(now()));
        records.add(r);
        return r;
    }

    /** Adds money (value cards) or times (count cards) to a member card. */
    public void credit(JsonObject card, long fee, long give, int count) {
        card.addProperty("balance", J.l(card, "balance") + fee + give);
        card.addProperty("rechargeBalance", J.l(card, "rechargeBalance") + fee);
        card.addProperty("giveBalance", J.l(card, "giveBalance") + give);
        card.addProperty("remainCount", J.i(card, "remainCount") + count);
    }

    /** Takes money from a value card (paid part first, then the given part) or times from a count card. */
    public void debit(JsonObject card, long fee, int count) {
        if (J.l(card, "balance") < fee) throw new ApiError(0, "余额不足," + J.l(card, "balance"));
        if (J.i(card, "remainCount") < count) throw new ApiError(0, "剩余次数不足");
        long fromPaid = Math.min(fee, J.l(card, "rechargeBalance"));
        card.addProperty("rechargeBalance", J.l(card, "rechargeBalance") - fromPaid);
        card.addProperty("giveBalance", Math.max(0, J.l(card, "giveBalance") - (fee - fromPaid)));
        card.addProperty("balance", J.l(card, "balance") - fee);
        card.addProperty("remainCount", J.i(card, "remainCount") - count);
    }

    public JsonObject sendCoupon(String userId, JsonObject type, int path) {
        long start = now();
        long end = J.i(type, "expireType") == 1 ? start + J.l(type, "effectiveDays") * DAY : J.date(type, "endTime");
        JsonObject c = J.copy(type);
        c.add("_id", J.oid(newId()));
        c.add("couponId", J.oid(J.id(type)));
        c.add("userId", J.oid(userId));
        c.addProperty("status", 0);
        c.addProperty("count", 1);
        c.addProperty("path", path);
        c.add("createTime", J.date(start));
        c.add("endTime", J.date(end));
        coupons.add(c);
        return c;
    }

    public List<JsonObject> couponsOf(String userId, boolean usableOnly) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : coupons) {
            if (!userId.equals(J.ref(c, "userId")) || J.i(c, "status") != 0) continue;
            if (usableOnly && J.date(c, "endTime") < now()) continue;
            l.add(c);
        }
        return l;
    }

    public void addDebt(String userId, int type, JsonObject order, long fee) {
        debts.add(J.obj("_id", J.oid(newId()), "userId", J.oid(userId), "type", type,
                "orderNo", order == null ? null : String.valueOf(J.l(order, "orderNo")),
                "orderId", order == null ? null : J.oid(J.id(order)), "debtFee", type == 2 ? 0 : fee,
                "writeOffFee", type == 2 ? fee : 0, "createTime", J.date(now())));
    }

    // ---------------------------------------------------------------- orders

    public JsonObject createOrder(String mid, String employeeId) {
        long t = now();
        JsonObject o = J.obj("_id", J.oid(newId()), "orderNo", ++orderNo, "merchantId", J.oid(mid),
                "originalMid", J.oid(mid), "employeeId", employeeId == null ? null : J.oid(employeeId),
                "userId", null, "phone", null, "contact", null, "city", null, "district", null, "serviceRegion", null,
                "address", null, "status", 0, "statusLog", new JsonArray(), "payFlag", 2, "payType", 0, "subCashType", 0,
                "deliverType", 0, "settlingMethod", 0, "billingMode", 1, "pathFlag", 1, "price", 0, "realFee", 0,
                "discountMoney", 0, "couponDiscountMoney", 0, "discountVisitFee", 0, "cardRealPayFee", 0, "cashNeedPayFee", 0,
                "cardPaidFee", 0, "divFee", 0, "onVisitFee", 0, "onVisitFeeBak", 0, "visitFeeModify", false, "isUrgent", false,
                "urgentFee", 0, "onAccountFee", 0, "writeOffPayType", 0, "cardId", null, "cardName", null, "cardType", 0,
                "cardSubCount", 0, "cardDiscount", new JsonArray(), "couponId", null, "couponName", null,
                "discountName", null, "billingNote", null, "orderNote", null, "gatherNote", null, "desc", null,
                "getCode", String.format("%04d", random.nextInt(10000)), "clothes", new JsonArray(),
                "clothesImg", new JsonArray(), "autograph", new JsonArray(), "createTime", J.date(t));
        orders.add(o);
        return o;
    }

    public void linkMember(JsonObject order, JsonObject m) {
        order.add("userId", m.get("userId").deepCopy());
        order.add("originalMid", m.get("merchantId").deepCopy());
        order.addProperty("phone", J.s(m, "phone"));
        order.addProperty("contact", J.s(m, "name"));
        for (String k : new String[]{"city", "district", "serviceRegion", "address"}) order.add(k, m.get(k).deepCopy());
    }

    public JsonObject addClothes(JsonObject order, String serviceId, String name) {
        JsonObject sv = services.get(serviceId);
        if (sv == null && zdyService != null && serviceId.equals(J.id(zdyService))) sv = zdyService;
        if (sv == null) throw new ApiError(0, "服务不存在");
        JsonObject g = J.obj("id", J.oid(newId()), "orderId", J.oid(J.id(order)), "pid", null,
                "cid", J.oid(serviceId), "name", name != null && name.length() > 0 ? name : J.s(sv, "name"),
                "status", Math.max(J.i(order, "status"), 0), "dryClean", new JsonArray(),
                "orgDryClean", sv.get("dryCleanPrice").deepCopy(), "color", null, "flaw", new JsonArray(),
                "washEffect", new JsonArray(), "washingMark", null, "isUrgent", false, "urgentFee", 0,
                "compensated", false, "hasBackFee", false, "backFee", 0, "cdDisFee", 0, "cpDisFee", 0,
                "hangerCode", null, "hangerType", 0, "region", null, "flawImg", new JsonArray(),
                "frontImg", new JsonArray(), "markImg", new JsonArray(), "autograph", new JsonArray(), "phone", J.s(order, "phone"));
        J.arr(order, "clothes").add(g);
        return g;
    }

    /** A chosen service price as stored on a garment. */
    JsonObject chosen(JsonObject entry, long price) {
        return J.obj("dcpId", J.oid(J.ref(entry, "id")), "dcName", J.s(entry, "name"), "name", J.s(entry, "name"),
                "price", price, "type", J.i(entry, "type"), "markTc", J.b(entry, "markTc"),
                "compensateMoney", J.l(entry, "compensateMoney"));
    }

    public JsonObject dryCleanOf(JsonObject d) {
        String id = d.get("dcpId").isJsonObject() ? J.ref(d, "dcpId") : J.s(d, "dcpId");
        JsonObject entry = priceEntries.get(id);
        if (entry == null) throw new ApiError(0, "服务价格不存在");
        JsonObject c = chosen(entry, d.has("price") ? J.l(d, "price") : J.l(entry, "price"));
        if (d.has("dcName") && J.s(d, "dcName") != null) {
            c.addProperty("dcName", J.s(d, "dcName"));
            c.addProperty("name", J.s(d, "dcName"));
        }
        return c;
    }

    public void setDelivery(JsonObject order, int deliverType) {
        order.addProperty("deliverType", deliverType);
        long fee = 0;
        if (deliverType == 1) {
            JsonObject shop = find(shops, J.ref(order, "merchantId"));
            fee = shop == null ? 0 : J.l(shop, "onVisitFee");
        }
        order.addProperty("onVisitFeeBak", fee);
        order.addProperty("onVisitFee", fee);
        order.addProperty("visitFeeModify", false);
    }

    public void setStatus(JsonObject order, int status) {
        long t = now();
        order.addProperty("status", status);
        J.arr(order, "statusLog").add(status);
        if (status >= 3 && !order.has("cReceivedTime")) {
            order.add("cReceivedTime", J.date(t));
            order.add("receiveClothesTime", J.date(t));
        }
        if (status == 14) order.add("cancelTime", J.date(t));
        if (status == 16) order.add("finishTime", J.date(t));
        // 13 (partly handed back) leaves every garment as it is: each is signed on its own.
        for (JsonObject g : clothes(order)) {
            if (status == 13 || J.i(g, "status") == 13 && status < 16) continue;
            g.addProperty("status", status);
            if (status == 3) g.add("receiveClothesTime", J.date(t));
            if (status == 10) g.add("hangBrandTime", J.date(t));
            if (status == 11) g.add("onShelvesTime", J.date(t));
            if (status == 16 && !g.has("finishTime")) g.add("finishTime", J.date(t));
        }
    }

    static long garmentPrice(JsonObject g) {
        long p = 0;
        for (JsonObject d : J.objs(J.arr(g, "dryClean"))) p += J.l(d, "price");
        return p;
    }

    /**
     * Prices the order: price = sum of the garments' service prices; real fee = price + after-wash
     * fees + urgent fee + visit fee - card discount - coupon discount. With strict set, a card or
     * coupon that cannot be used fails with code -2 (card) or -3 (coupon); otherwise it is dropped.
     */
    public void price(JsonObject order, String cardId, String couponId, Long onVisitFee, boolean strict) {
        List<JsonObject> gs = clothes(order);
        String uid = J.ref(order, "userId");
        if (onVisitFee != null) {
            order.addProperty("onVisitFee", onVisitFee);
            order.addProperty("visitFeeModify", onVisitFee != J.l(order, "onVisitFeeBak"));
        }
        long price = 0, back = 0;
        Map<JsonObject, Long> rest = new java.util.IdentityHashMap<>();
        for (JsonObject g : gs) {
            long p = garmentPrice(g);
            price += p;
            back += J.b(g, "hasBackFee") ? J.l(g, "backFee") : 0;
            rest.put(g, p);
            g.addProperty("cdDisFee", 0);
            g.addProperty("cpDisFee", 0);
        }
        JsonObject card = null;
        if (cardId != null) {
            card = find(cards, cardId);
            if (card == null || J.i(card, "status") != 1 || !J.ref(card, "userId").equals(uid)) {
                if (strict) throw new ApiError(-2, "会员卡不可用");
                card = null;
            } else if (J.i(card, "cardType") == 4 && J.i(card, "remainCount") <= 0) {
                if (strict) throw new ApiError(-2, "计次卡剩余次数不足");
                card = null;
            }
        }
        long cardDis = 0;
        int subCount = 0;
        JsonArray cardDiscount = new JsonArray();
        if (card != null) {
            if (J.i(card, "cardType") == 4) {
                int left = J.i(card, "remainCount");
                for (JsonObject g : gs) {
                    long tc = 0;
                    for (JsonObject d : J.objs(J.arr(g, "dryClean"))) if (J.b(d, "markTc")) tc += J.l(d, "price");
                    if (tc > 0 && left > 0) {
                        left--;
                        subCount++;
                        g.addProperty("cdDisFee", tc);
                        rest.put(g, rest.get(g) - tc);
                        cardDis += tc;
                    }
                }
            } else {
                double rate = J.d(card, "discount");
                if (rate > 0 && rate < 100) {
                    cardDiscount.add(rate);
                    for (JsonObject g : gs) {
                        long dis = rest.get(g) - Math.round(rest.get(g) * rate / 100.0);
                        g.addProperty("cdDisFee", dis);
                        rest.put(g, rest.get(g) - dis);
                        cardDis += dis;
                    }
                }
            }
        }
        long visit = J.l(order, "onVisitFee");
        long couponDis = 0, visitDis = 0;
        JsonObject coupon = null;
        if (couponId != null) {
            coupon = find(coupons, couponId);
            String why = null;
            long sub = price - cardDis;
            if (coupon == null || J.i(coupon, "status") != 0 || !J.ref(coupon, "userId").equals(uid)) why = "优惠券不可用";
            else if (J.date(coupon, "endTime") < now()) why = "优惠券已过期";
            else if (sub < J.l(coupon, "startUseFee")) why = "未达到优惠券使用门槛";
            else if (J.i(coupon, "type") == 4 && visit == 0) why = "当前订单无配送费，不能使用免配送券";
            if (why != null) {
                if (strict) throw new ApiError(-3, why);
                coupon = null;
            }
        }
        if (coupon != null) {
            int type = J.i(coupon, "type");
            JsonObject top = null;
            for (JsonObject g : gs) if (top == null || rest.get(g) > rest.get(top)) top = g;
            if (type == 1) {
                long left = J.l(coupon, "fee");
                for (JsonObject g : gs) {
                    long dis = Math.min(left, rest.get(g));
                    left -= dis;
                    g.addProperty("cpDisFee", dis);
                    couponDis += dis;
                }
            } else if (type == 5) {
                for (JsonObject g : gs) {
                    long dis = rest.get(g) - Math.round(rest.get(g) * J.d(coupon, "discount") / 100.0);
                    g.addProperty("cpDisFee", dis);
                    couponDis += dis;
                }
            } else if ((type == 2 || type == 3) && top != null) {
                long dis = type == 2 ? rest.get(top) : Math.max(0, rest.get(top) - J.l(coupon, "fee"));
                top.addProperty("cpDisFee", dis);
                couponDis += dis;
            } else if (type == 4) {
                visitDis = visit;
            }
        }
        long urgent = J.b(order, "isUrgent") ? J.l(order, "urgentFee") : 0;
        long discount = cardDis + couponDis + visitDis;
        long real = Math.max(0, price + back + urgent + visit - discount);
        order.addProperty("price", price);
        order.addProperty("discountMoney", discount);
        order.addProperty("couponDiscountMoney", couponDis + visitDis);
        order.addProperty("discountVisitFee", visitDis);
        order.addProperty("realFee", real);
        order.add("cardDiscount", cardDiscount);
        order.addProperty("cardSubCount", subCount);
        order.add("cardId", card == null ? null : J.oid(J.id(card)));
        order.addProperty("cardName", card == null ? null : J.s(card, "cardName"));
        order.addProperty("cardType", card == null ? 0 : J.i(card, "cardType"));
        order.add("couponId", coupon == null ? null : J.oid(J.id(coupon)));
        order.addProperty("couponName", coupon == null ? null : J.s(coupon, "name"));
        order.addProperty("discountName", coupon == null ? null : J.s(coupon, "name"));
        long cardPay = 0;
        if (card != null && J.i(card, "cardType") != 4) cardPay = Math.min(J.l(card, "balance"), real);
        order.addProperty("cardRealPayFee", cardPay);
        order.addProperty("cashNeedPayFee", real - cardPay);
    }

    /** Re-prices with the card and coupon already chosen (dropping any that no longer apply). */
    public void reprice(JsonObject order) {
        if (J.i(order, "payFlag") == 1 || J.i(order, "payFlag") == 4) return;
        price(order, J.ref(order, "cardId"), J.ref(order, "couponId"), null, false);
    }

    /**
     * Takes payment: the card part (real fee - cash part - card money already taken) comes off the
     * chosen card, count cards lose their counted garments, the coupon is spent. payType 10 (card
     * plus QR) leaves the order partly paid until the QR part is paid.
     */
    public void pay(JsonObject order, int payType, long divFee, int subCashType, String pwd, Boolean forceFlag, boolean qrPaid) {
        if (J.i(order, "payFlag") == 1) throw new ApiError(0, "订单已支付");
        String uid = J.ref(order, "userId");
        JsonObject m = uid == null ? null : member(uid);
        long real = J.l(order, "realFee");
        JsonObject card = J.ref(order, "cardId") == null ? null : find(cards, J.ref(order, "cardId"));
        boolean cardPays = payType == 1 || payType == 7 || payType == 10 || payType == 12 || payType == 6 || payType == 11;
        long cardPart = cardPays ? Math.max(0, real - divFee - J.l(order, "cardPaidFee")) : 0;
        if (card != null && J.i(card, "cardType") == 4) cardPart = 0;
        if (cardPart > 0 && card == null) throw new ApiError(0, "请选择会员卡");
        if (m != null && cardPart > 0 && J.b(m.getAsJsonObject("pwdInfo"), "on") && Boolean.FALSE.equals(forceFlag)) {
            if (pwd == null || !pwd.equalsIgnoreCase(J.s(m.getAsJsonObject("pwdInfo"), "pwd")))
                throw new ApiError(0, "支付密码错误");
        }
        String no = String.valueOf(J.l(order, "orderNo"));
        if (cardPart > 0) {
            debit(card, cardPart, 0);
            record(card, 5, no, cardPart, 0, 0, "订单支付");
            order.addProperty("cardPaidFee", J.l(order, "cardPaidFee") + cardPart);
        }
        if (card != null && J.i(card, "cardType") == 4 && J.i(order, "cardSubCount") > 0 && !J.b(order, "countTaken")) {
            debit(card, 0, J.i(order, "cardSubCount"));
            record(card, 5, no, 0, 0, J.i(order, "cardSubCount"), "订单抵扣");
            order.addProperty("countTaken", true);
        }
        String couponId = J.ref(order, "couponId");
        if (couponId != null) {
            JsonObject c = find(coupons, couponId);
            if (c != null) {
                c.addProperty("status", 1);
                c.add("useTime", J.date(now()));
                c.add("orderId", J.oid(J.id(order)));
            }
        }
        order.addProperty("payType", payType);
        order.addProperty("subCashType", subCashType);
        order.addProperty("divFee", divFee);
        order.addProperty("payFlag", payType == 10 && divFee > 0 && !qrPaid ? 4 : 1);
        order.add("payTime", J.date(now()));
    }

    /** Puts the unpaid part (onAccountFee) on the member's account; payType 12 takes the rest from the card. */
    public void payOnAccount(JsonObject order, int payType, long onAccountFee, long divFee) {
        if (J.i(order, "payFlag") == 1) throw new ApiError(0, "订单已支付");
        String uid = J.ref(order, "userId");
        if (uid == null) throw new ApiError(0, "挂账订单必须关联会员");
        if (J.l(order, "onAccountFee") > 0) throw new ApiError(0, "订单已挂账");
        if (payType == 12) pay(order, 7, onAccountFee, 1, null, null, false);
        order.addProperty("payType", payType);
        order.addProperty("onAccountFee", onAccountFee);
        order.addProperty("divFee", divFee > 0 ? divFee : onAccountFee);
        order.addProperty("payFlag", payType == 12 ? 4 : 2);
        addDebt(uid, payType == 12 ? 4 : 1, order, onAccountFee);
    }

    public void writeOffOrder(JsonObject order, long fee, int writeOffType) {
        if (J.l(order, "onAccountFee") <= 0 || J.i(order, "payFlag") == 1) throw new ApiError(0, "该订单无待销账金额");
        order.addProperty("payFlag", 1);
        order.addProperty("writeOffPayType", writeOffType);
        addDebt(J.ref(order, "userId"), 2, order, fee);
    }

    /** Writes off a member's debt: on-account orders are settled oldest first while the sum lasts. */
    public void writeOffDebt(String userId, long fee, int writeOffType) {
        long owed = debtFee(userId);
        if (fee <= 0 || fee > owed) throw new ApiError(0, "销账金额不正确");
        long left = fee;
        for (JsonObject o : orders) {
            if (!userId.equals(J.ref(o, "userId")) || J.l(o, "onAccountFee") <= 0 || J.i(o, "payFlag") == 1) continue;
            if (J.l(o, "onAccountFee") > left) break;
            left -= J.l(o, "onAccountFee");
            o.addProperty("payFlag", 1);
            o.addProperty("writeOffPayType", writeOffType);
        }
        addDebt(userId, 2, null, fee);
    }

    // ---------------------------------------------------------------- QR payments (stand-in gateway)

    /** Registers a QR payment; it stays unpaid until a test calls markPaid. */
    public JsonObject qrPay(String id, String finishRoute, Map<String, String> params) {
        JsonObject p = J.obj("id", id, "route", finishRoute, "paid", false, "params", StandInServer.GSON.toJsonTree(params));
        qrPays.put(id, p);
        return J.obj("payInfo", "weixin://wxpay/bizpayurl?pr=standin" + id, "orderId", J.oid(id));
    }

    public int payState(String id) {
        JsonObject p = id == null ? null : qrPays.get(id);
        return p != null && J.b(p, "paid") ? 1 : 2;
    }

    /** Test hook: the customer paid the QR code with this id; the pending action is carried out. */
    public synchronized void markPaid(String id) {
        JsonObject p = qrPays.get(id);
        if (p == null) throw new IllegalArgumentException("no QR payment " + id);
        if (J.b(p, "paid")) return;
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("params").entrySet()) params.put(e.getKey(), e.getValue().getAsString());
        params.put("orderId", id);
        params.put("qrPaid", "true");
        JsonObject env = server.call(J.s(p, "route"), params);
        if (J.i(env, "result") != 1) throw new IllegalStateException("QR payment could not be applied: " + J.s(env, "info"));
        p.addProperty("paid", true);
    }
}
