// Part of the server stand-in (see StubServer): user search, the worker / merchant / company rankings, company
// lists and attributes, product labels, the publisher's video labels and hot topics (counted from the videos).
package com.telnera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class SearchRoutes {
    private final StubServer s;
    /** Company attributes (categories): {id, attributeName, attributeImg}. */
    final Map<Long, JsonObject> attributes = new LinkedHashMap<>();

    SearchRoutes(StubServer server) {
        s = server;
        for (String name : new String[] {"建筑工程", "装饰装修", "家政服务", "物流运输"}) {
            JsonObject a = new JsonObject();
            a.addProperty("id", s.newId());
            a.addProperty("attributeName", name);
            a.addProperty("attributeImg", "");
            a.addProperty("isChecked", 0);
            attributes.put(a.get("id").getAsLong(), a);
        }
        s.route("GET", "/personal/user/list", r -> {
            String q = r.str("queryData");
            return rank(r, u -> q == null || q.isEmpty() || u.get("name").getAsString().contains(q)
                    || u.get("loginName").getAsString().contains(q) || u.get("id").getAsString().equals(q), false);
        });
        s.route("POST", "/personal/rank/worker", r -> rank(r, u -> StubServer.hasRole(u, 2), true));
        s.route("POST", "/personal/rank/worker/list", r -> rank(r, u -> StubServer.hasRole(u, 2), true));
        s.route("POST", "/personal/rank/business", r -> rank(r, u -> StubServer.hasRole(u, 5), true));
        s.route("POST", "/personal/rank/company", r -> rank(r, u -> StubServer.hasRole(u, 3), true));
        s.route("POST", "/personal/company/list", r -> {
            String attribute = r.str("companyAttribute");
            return rank(r, u -> {
                JsonObject c = s.identity.get("company", u.get("id").getAsLong());
                return c != null && (attribute == null || attribute.isEmpty() || attribute.equals(StubServer.str(c, "companyAttribute")));
            }, true);
        });
        s.route("GET", "/personal/company/attribute", r -> {
            JsonArray list = new JsonArray();
            attributes.values().forEach(list::add);
            return list;
        });
        s.route("GET", "/personal/label/list", r -> labels(r, null));
        s.route("GET", "/personal/label/list/search", r -> labels(r, r.str("labelName")));
        s.route("GET", "/video/label/mine", r -> {
            long me = s.userId(r);
            JsonArray list = new JsonArray();
            for (long id : s.skills.owned.getOrDefault(me, java.util.Set.of())) {
                JsonObject skill = s.skills.find(id);
                if (skill == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.add("skillName", skill.get("skillName"));
                o.addProperty("added", true);
                o.addProperty("isSelect", false);
                list.add(o);
            }
            return list;
        });
        s.route("GET", "/video/hot/topic", r -> {
            String q = r.str("subject");
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject v : s.videos.videos.values()) {
                for (String t : String.valueOf(StubServer.str(v, "subjects")).split(",")) {
                    if (!t.isEmpty() && !t.equals("null") && (q == null || q.isEmpty() || t.contains(q))) counts.merge(t, 1, Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
            sorted.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray list = new JsonArray();
            int n = 0;
            for (Map.Entry<String, Integer> e : sorted) {
                JsonObject o = new JsonObject();
                o.addProperty("id", ++n);
                o.addProperty("subjectId", n);
                o.addProperty("subject", e.getKey());
                o.addProperty("subjectName", e.getKey());
                o.addProperty("useQuantity", e.getValue());
                o.addProperty("status", 1);
                list.add(o);
            }
            return list;
        });
    }

    /** Users passing the filter (and, when byArea, in the request's area and with its labelId), most fans first. */
    private JsonArray rank(StubServer.Request r, Predicate<JsonObject> filter, boolean byArea) {
        String area = r.str("areaCode");
        int label = r.integer("labelId", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : s.users.values()) {
            if (!filter.test(u)) continue;
            if (byArea && area != null && !area.isEmpty()) {
                String a = StubServer.str(u, "areaCode");
                if (a == null || !a.startsWith(area.substring(0, Math.min(4, area.length())))) continue;
            }
            if (byArea && label > 0 && !s.skills.carries(u, label)) continue;
            found.add(u);
        }
        found.sort((a, b) -> b.get("fansNum").getAsInt() - a.get("fansNum").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject u : found) {
            long id = u.get("id").getAsLong();
            JsonObject o = new JsonObject();
            o.add("userId", u.get("id"));
            o.add("userName", u.get("name"));
            o.add("headUrl", u.get("headUrl"));
            o.addProperty("address", StubServer.str(u, "address") == null ? "" : StubServer.str(u, "address"));
            List<String> names = new ArrayList<>();
            for (String l : String.valueOf(StubServer.str(u, "labelIds")).split(",")) {
                if (l.matches("\\d+") && s.skills.labels.containsKey(Long.parseLong(l))) {
                    names.add(s.skills.labels.get(Long.parseLong(l)).get("labelName").getAsString());
                }
            }
            names.addAll(s.skills.names(id));
            o.addProperty("labels", String.join(",", names));
            o.add("fansNum", u.get("fansNum"));
            o.addProperty("skillNum", s.skills.names(id).size());
            list.add(o);
        }
        return list;
    }

    /** Labels of a type (1 company, 2 merchant, 3 worker; any when absent) with the token user's added flag. */
    private JsonArray labels(StubServer.Request r, String name) {
        Long me = s.viewer(r);
        String mine = me == null ? "" : "," + StubServer.str(s.users.get(me), "labelIds") + ",";
        int type = r.integer("type", r.integer("userId", 0));
        JsonArray list = new JsonArray();
        for (JsonObject l : s.skills.labels.values()) {
            if (type != 0 && l.get("type").getAsInt() != type) continue;
            if (name != null && !name.isEmpty() && !l.get("labelName").getAsString().contains(name)) continue;
            JsonObject o = l.deepCopy();
            o.addProperty("added", mine.contains("," + l.get("id").getAsLong() + ","));
            list.add(o);
        }
        return list;
    }
}
