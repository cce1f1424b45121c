// Part of the server stand-in (see StubServer): merchants' stores, their products, store likes and shares, and the
// store / business-card lists found by distance.
package com.telnera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StoreRoutes {
    private final StubServer s;
    /** Stores by id (businessId = id): {id, businessId, userId, businessName, img, mobile, address, lat, lng, ...}. */
    final Map<Long, JsonObject> stores = new LinkedHashMap<>();
    /** Products: {id, businessId, name, specs, unit, code, price, description, img, quantity, isNegotiable, verifiesStatus}. */
    final Map<Long, JsonObject> products = new LinkedHashMap<>();
    final Set<String> likes = new HashSet<>();

    StoreRoutes(StubServer server) {
        s = server;
        s.route("GET", "/store/mine", r -> mine(s.user(r), false));
        s.route("POST", "/store/edit", r -> {
            JsonObject store = mine(s.user(r), true);
            StubServer.copy(r.params, store, "businessName", "img", "mobile", "address", "lat", "lng", "signature",
                    "openingTime", "closingTime", "status", "isDisplay", "ifDistribution", "distributionDistance",
                    "businessUrl", "areaCode");
            return null;
        });
        s.route("GET", "/store/get/{businessId}", r -> {
            JsonObject store = store(StubServer.parseId(r.vars.get("businessId")));
            store.addProperty("viewAmount", store.get("viewAmount").getAsInt() + 1);
            return store;
        });
        s.route("GET", "/store/getByUserId/{userId}", r -> {
            long user = StubServer.parseId(r.vars.get("userId"));
            for (JsonObject store : stores.values()) if (store.get("userId").getAsLong() == user) return store;
            throw new StubServer.Refusal(404, "该用户没有店铺");
        });
        s.route("POST", "/store/product/list", r -> {
            JsonObject c = r.params.has("condition") && r.params.get("condition").isJsonObject()
                    ? r.params.getAsJsonObject("condition") : r.params;
            long id = (long) Math.max(StubServer.num(c, "businessId"), StubServer.num(c, "storeId"));
            Long me = s.viewer(r);
            JsonArray list = new JsonArray();
            for (JsonObject p : products.values()) {
                if (p.get("businessId").getAsLong() != id) continue;
                JsonObject store = stores.get(id);
                boolean own = store != null && me != null && store.get("userId").getAsLong() == me;
                if (own || p.get("verifiesStatus").getAsInt() == 1) list.add(p);
            }
            return VideoRoutes.page(r, list);
        });
        s.route("POST", "/store/product/edit", r -> {
            JsonObject store = mine(s.user(r), false);
            if (store == null) throw new StubServer.Refusal(400, "请先完善店铺信息");
            long id = r.integer("id", 0);
            JsonObject p = id == 0 ? new JsonObject() : products.get((long) id);
            if (p == null || (id != 0 && p.get("businessId").getAsLong() != store.get("id").getAsLong())) {
                throw new StubServer.Refusal(404, "商品不存在");
            }
            if (id == 0) {
                p.addProperty("id", s.newId());
                p.add("businessId", store.get("id"));
                products.put(p.get("id").getAsLong(), p);
            }
            StubServer.copy(r.params, p, "name", "specs", "unit", "code", "price", "description", "img", "quantity",
                    "isNegotiable");
            if (!p.has("name")) throw new StubServer.Refusal(400, "请输入商品名称");
            p.addProperty("verifiesStatus", 1);
            return null;
        });
        s.route("DELETE", "/store/product/del/{id}", r -> {
            JsonObject store = mine(s.user(r), false);
            JsonObject p = products.get(StubServer.parseId(r.vars.get("id")));
            if (p == null || store == null || p.get("businessId").getAsLong() != store.get("id").getAsLong()) {
                throw new StubServer.Refusal(404, "商品不存在");
            }
            products.remove(p.get("id").getAsLong());
            return null;
        });
        s.route("GET", "/store/get/recommend", r -> nearby(r, r.str("skillId")));
        s.route("GET", "/user/recommend", r -> nearby(r, null));
        s.route("GET", "/user/getAllBusiness", r -> nearby(r, null));
        s.route("GET", "/user/getBusiness", r -> nearby(r, null));
        s.route("POST", "/user/getBusiness/page", r -> VideoRoutes.page(r, nearby(r, null)));
        s.route("GET", "/store/add/like/{storeId}", r -> like(r, true));
        s.route("GET", "/store/cancel/like/{storeId}", r -> like(r, false));
        s.route("GET", "/store/add/share/{storeId}", r -> {
            JsonObject store = store(StubServer.parseId(r.vars.get("storeId")));
            store.addProperty("shareAmount", store.get("shareAmount").getAsInt() + 1);
            return null;
        });
    }

    private Object like(StubServer.Request r, boolean on) throws StubServer.Refusal {
        long me = s.userId(r);
        JsonObject store = store(StubServer.parseId(r.vars.get("storeId")));
        String key = me + ":" + store.get("id").getAsLong();
        if (on ? likes.add(key) : likes.remove(key)) {
            store.addProperty("likeAmount", store.get("likeAmount").getAsInt() + (on ? 1 : -1));
        }
        return null;
    }

    /** Displayed stores sorted by distance from lat/lng (filtered by name text or by a skill their owner serves). */
    private JsonArray nearby(StubServer.Request r, String skillId) {
        double lat = StubServer.num(r.params, "lat"), lng = StubServer.num(r.params, "lng");
        String query = r.str("query", "queryData", "businessName");
        String area = r.str("areaCode");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject store : stores.values()) {
            if (!store.get("isDisplay").getAsBoolean()) continue;
            if (query != null && !query.isEmpty() && !store.get("businessName").getAsString().contains(query)) continue;
            if (area != null && !area.isEmpty() && store.has("areaCode") && !store.get("areaCode").getAsString().startsWith(area.substring(0, Math.min(4, area.length())))) continue;
            if (skillId != null && skillId.matches("\\d+")
                    && !s.skills.canServeLocally(store.get("userId").getAsLong(), Long.parseLong(skillId))) continue;
            JsonObject o = store.deepCopy();
            double d = OrderRoutes.distance(lat, lng, StubServer.num(store, "lat"), StubServer.num(store, "lng"));
            o.addProperty("distance", d);
            o.add("imgUrl", store.get("img"));
            o.add("businessTittle", store.get("businessName"));
            o.add("businessDetails", store.get("signature"));
            o.add("viewNum", store.get("viewAmount"));
            found.add(o);
        }
        found.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list;
    }

    /** The user's store; created empty on the first edit (null before that unless create). */
    JsonObject mine(JsonObject user, boolean create) {
        for (JsonObject store : stores.values()) {
            if (store.get("userId").getAsLong() == user.get("id").getAsLong()) return store;
        }
        if (!create) return null;
        JsonObject store = new JsonObject();
        long id = s.newId();
        store.addProperty("id", id);
        store.addProperty("businessId", id);
        store.add("userId", user.get("id"));
        store.add("businessName", user.get("name"));
        store.add("mobile", user.get("loginName"));
        for (String k : new String[] {"img", "address", "signature", "businessUrl"}) {
            store.addProperty(k, "");
        }
        store.addProperty("openingTime", "08:00");
        store.addProperty("closingTime", "18:00");
        store.addProperty("lat", 0.0);
        store.addProperty("lng", 0.0);
        store.addProperty("status", 1);
        store.addProperty("isDisplay", true);
        store.addProperty("ifDistribution", false);
        store.addProperty("distributionDistance", 0);
        store.addProperty("likeAmount", 0);
        store.addProperty("viewAmount", 0);
        store.addProperty("shareAmount", 0);
        stores.put(id, store);
        return store;
    }

    private JsonObject store(long id) throws StubServer.Refusal {
        JsonObject store = stores.get(id);
        if (store == null) throw new StubServer.Refusal(404, "店铺不存在");
        return store;
    }
}
