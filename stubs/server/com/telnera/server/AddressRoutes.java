// Part of the server stand-in (see StubServer): each user's service addresses, one of them the default.
package com.telnera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class AddressRoutes {
    private final StubServer s;
    /** {id, userId, name, contact, mobile, sex, province(Code), city(Code), area(Code), address, lat, lng, ifDefault}. */
    final Map<Long, JsonObject> addresses;

    AddressRoutes(StubServer server) {
        s = server;
        addresses = s.addresses;
        s.route("GET", "/user/address/list", r -> {
            long me = s.userId(r);
            double lat = StubServer.num(r.params, "lat"), lng = StubServer.num(r.params, "lng");
            JsonArray list = new JsonArray();
            for (JsonObject a : addresses.values()) {
                if (a.get("userId").getAsLong() != me) continue;
                JsonObject o = view(a);
                if (lat != 0 || lng != 0) {
                    o.addProperty("distance", OrderRoutes.distance(lat, lng, StubServer.num(a, "lat"), StubServer.num(a, "lng")));
                }
                list.add(o);
            }
            return list;
        });
        s.route("GET", "/user/address/default", r -> {
            long me = s.userId(r);
            for (JsonObject a : addresses.values()) {
                if (a.get("userId").getAsLong() == me && a.get("ifDefault").getAsBoolean()) return view(a);
            }
            return null;
        });
        s.route("POST", "/user/address/edit", r -> {
            long me = s.userId(r);
            long id = r.integer("id", 0);
            JsonObject a = id == 0 ? new JsonObject() : addresses.get(id);
            if (a == null || (id != 0 && a.get("userId").getAsLong() != me)) throw new StubServer.Refusal(404, "地址不存在");
            StubServer.copy(r.params, a, "name", "contact", "mobile", "sex", "province", "provinceCode", "city", "cityCode",
                    "area", "areaCode", "address", "lat", "lng");
            if (!a.has("address")) throw new StubServer.Refusal(400, "请填写地址");
            boolean first = addresses.values().stream().noneMatch(x -> x.get("userId").getAsLong() == me);
            boolean makeDefault = first || "true".equals(r.str("ifDefault")) || "1".equals(r.str("cake", "isDefault"));
            if (id == 0) {
                a.addProperty("id", s.newId());
                a.addProperty("userId", me);
                a.addProperty("ifDefault", false);
                addresses.put(a.get("id").getAsLong(), a);
            }
            if (makeDefault) {
                for (JsonObject x : addresses.values()) if (x.get("userId").getAsLong() == me) x.addProperty("ifDefault", x == a);
            }
            return null;
        });
        s.route("DELETE", "/user/address/del/{id}", r -> {
            long me = s.userId(r);
            JsonObject a = addresses.get(StubServer.parseId(r.vars.get("id")));
            if (a == null || a.get("userId").getAsLong() != me) throw new StubServer.Refusal(404, "地址不存在");
            addresses.remove(a.get("id").getAsLong());
            if (a.get("ifDefault").getAsBoolean()) {
                addresses.values().stream().filter(x -> x.get("userId").getAsLong() == me).findFirst()
                        .ifPresent(x -> x.addProperty("ifDefault", true));
            }
            return new StubServer.Envelope(StubServer.SUCCESS, "删除成功", null);
        });
    }

    /** The address with the default flag in the three forms the screens read (ifDefault, isDefault, cake). */
    static JsonObject view(JsonObject a) {
        JsonObject o = a.deepCopy();
        int flag = a.get("ifDefault").getAsBoolean() ? 1 : 0;
        o.addProperty("isDefault", flag);
        o.addProperty("cake", flag);
        return o;
    }
}
