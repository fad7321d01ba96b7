// Stand-in for the app's backend: login, shop info, permissions, service catalogue and the shop
// settings (hanger modes, regions, flaws, wash effects, districts, passwords, SMS check codes).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import static standin.StandInServer.ApiError;

final class Shop {
    private Shop() {
    }

    static void register(StandInServer s) {
        State st = s.state();
        st.server = s;

        s.on("appApi/login", r -> {
            JsonObject e = employee(st, r.need("phone"), r.need("password"));
            JsonArray mids = e.getAsJsonArray("merchantIds");
            JsonObject d = J.obj("mode", mids.size() == 1 ? 1 : 2, "pMid", J.oid(st.pMid), "role", J.i(e, "role"),
                    "employeeId", J.oid(J.id(e)), "merchantId", mids.size() == 1 ? J.oid(mids.get(0).getAsString()) : null);
            JsonArray store = new JsonArray();
            for (JsonElement m : mids) {
                JsonObject shop = st.shop(m.getAsString());
                store.add(J.obj("_id", J.oid(J.id(shop)), "shopName", J.s(shop, "shopName")));
            }
            d.add("store", store);
            e.addProperty("deviceNo", r.s("deviceNo"));
            return d;
        });
        s.on("appApi/forceLogoutWithMutiMode", r -> {
            JsonObject e = employee(st, r.need("phone"), r.need("password"));
            String mid = r.need("merchantId");
            boolean ok = false;
            for (JsonElement m : e.getAsJsonArray("merchantIds")) ok |= m.getAsString().equals(mid);
            if (!ok) throw new ApiError(0, "无权登录该门店");
            e.addProperty("deviceNo", r.s("deviceNo"));
            return J.obj("mode", 1, "pMid", J.oid(st.pMid), "role", J.i(e, "role"), "employeeId", J.oid(J.id(e)),
                    "merchantId", J.oid(mid), "store", new JsonArray());
        });
        s.on("appApi/logout", r -> {
            JsonObject e = State.find(st.employees, r.s("employeeId"));
            if (e != null) e.remove("deviceNo");
            return null;
        });
        s.on("appApi/setChannelId", r -> {
            JsonObject e = State.find(st.employees, r.s("employeeId"));
            if (e != null) e.addProperty("channelId", r.s("channelId"));
            return null;
        });
        s.on("appApi/getMerchantInfoById", r -> st.shop(r.mid(st)));
        s.on("appApi/getPermissions", r -> {
            JsonArray p = new JsonArray();
            for (String x : st.permissions) p.add(x);
            return J.obj("role", r.i("role", 0), "permissions", p);
        });
        s.on("appApi/getDistrictByCity", r -> {
            JsonArray list = new JsonArray();
            String city = r.s("city");
            if (city != null && st.districts.has(city))
                for (JsonElement d : st.districts.getAsJsonArray(city)) list.add(J.obj("district", d.getAsString()));
            return J.obj("district", list);
        });

        s.on("mService/getServiceWithTypes", r -> J.obj("serviceType", J.array(st.serviceTypes)));
        s.on("mService/getCommUseService", r -> {
            JsonArray list = new JsonArray();
            for (String id : st.commonServices) list.add(st.services.get(id));
            return J.obj("service", list);
        });
        s.on("mService/getMerchantServiceById", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject sv : st.services.values()) list.add(sv);
            return J.obj("service", list);
        });
        s.on("mService/getMerchantZdyService", r -> J.obj("service", st.zdyService));

        s.on("flaw/getMerchantFlawList", r -> {
            JsonArray list = new JsonArray();
            for (String f : st.flaws) list.add(J.obj("name", f, "check", false));
            return J.obj("list", list);
        });
        s.on("washEffectApi/getMerchantWashEffect", r -> {
            JsonArray list = new JsonArray();
            for (String f : st.washEffects) list.add(J.obj("title", f, "check", false));
            return J.obj("list", list);
        });

        s.on("hanger/getMerchantHanger", r -> st.hangerConfig);
        s.on("hanger/getAllHangerCode", r -> J.obj("id", null, "hangerMode", J.array(st.hangerModes)));
        s.on("hanger/updateMerchantHanger", r -> {
            JsonArray modes = new JsonArray();
            for (JsonObject h : J.objs(J.parse(r.need("hangerMode")).getAsJsonArray())) {
                boolean known = false;
                for (JsonObject all : st.hangerModes) known |= J.i(all, "type") == J.i(h, "type");
                if (!known) throw new ApiError(0, "挂牌方式不存在");
                modes.add(J.obj("type", J.i(h, "type"), "name", J.s(h, "name"), "def", J.b(h, "def")));
            }
            st.hangerConfig = J.obj("id", J.oid(r.has("id") ? r.s("id") : st.newId()), "hangerMode", modes);
            return null;
        });

        s.on("region/getMerchantRegionList", r -> J.obj("list", J.array(st.regions)));
        s.on("region/updateMerchantRegion", r -> {
            String name = r.need("name");
            JsonObject g = r.has("id") ? State.need(st.regions, r.s("id"), "分区") : null;
            for (JsonObject o : st.regions)
                if (o != g && name.equals(J.s(o, "name"))) throw new ApiError(0, "分区名称已存在");
            if (g == null) {
                g = J.obj("_id", J.oid(st.newId()));
                st.regions.add(g);
            }
            g.addProperty("name", name);
            g.addProperty("note", r.s("note") == null ? "" : r.s("note"));
            g.addProperty("pointCount", r.i("pointCount", 0));
            g.addProperty("forHangPoint", r.b("forHangPoint", false));
            return null;
        });
        s.on("region/delMerchantRegion", r -> {
            st.regions.remove(State.need(st.regions, r.need("id"), "分区"));
            return null;
        });

        s.on("employee/checkOldPwd", r -> {
            JsonObject e = State.need(st.employees, r.need("workerId"), "员工");
            if (!J.s(e, "password").equalsIgnoreCase(r.need("pwd"))) throw new ApiError(0, "原密码错误");
            return null;
        });
        s.on("employee/updatePwd", r -> {
            JsonObject e = State.need(st.employees, r.need("workerId"), "员工");
            e.addProperty("password", r.need("pwd").toLowerCase());
            return null;
        });
        s.on("msgApi/sendCheckCode", r -> {
            String phone = r.need("phone");
            boolean known = false;
            for (JsonObject e : st.employees) known |= phone.equals(J.s(e, "phone"));
            if (!known) throw new ApiError(0, "该手机号未注册");
            String code = String.format("%06d", new java.util.Random().nextInt(1000000));
            st.checkCodes.put(phone, code);
            // The code stays in memory until checkCode matches and removes it, and this handler
            // only prints it to standard output; nothing here sends a message to the phone.
            System.out.println("[stand-in] SMS check code for " + phone + ": " + code);
            return null;
        });
        s.on("msgApi/checkCode", r -> {
            String phone = r.need("phone");
            String code = st.checkCodes.get(phone);
            if (code == null || !code.equals(r.s("code"))) throw new ApiError(0, "验证码错误");
            st.checkCodes.remove(phone);
            return null;
        });
    }

    private static JsonObject employee(State st, String phone, String pwd) {
        for (JsonObject e : st.employees)
            if (phone.equals(J.s(e, "phone")) && J.s(e, "password").equalsIgnoreCase(pwd)) return e;
        throw new ApiError(0, "账号或密码错误");
    }
}
