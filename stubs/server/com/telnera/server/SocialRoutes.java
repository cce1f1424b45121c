// Part of the server stand-in (see StubServer): follow lists, referral fans, thumbs-up on a user's home page, the
// personal home of another user with its visit log, and call logs.
package com.telnera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class SocialRoutes {
    private final StubServer s;
    /** "from:to:type" thumbs-up on a user's product (1), price (2), service (3). */
    final Set<String> homeLikes = new HashSet<>();
    /** Visits: {visitorId, userId, createTime}. */
    final List<JsonObject> visits = new ArrayList<>();
    final List<long[]> calls = new ArrayList<>();

    SocialRoutes(StubServer server) {
        s = server;
        s.route("POST", "/personal/user/myStars", r -> {
            long me = s.userId(r);
            return VideoRoutes.page(r, people(me, (a, b) -> follows(a, b), (a, b) -> follows(b, a)));
        });
        s.route("POST", "/personal/user/myStar", r -> {
            long me = s.userId(r);
            return VideoRoutes.page(r, people(me, (a, b) -> s.videos.friends(a, b), (a, b) -> true));
        });
        s.route("POST", "/personal/user/myFans", r -> {
            long me = s.userId(r);
            return VideoRoutes.page(r, people(me, (a, b) -> follows(b, a), (a, b) -> follows(a, b)));
        });
        s.route("POST", "/user/myFansList", r -> {
            long me = s.userId(r);
            JsonArray list = new JsonArray();
            for (JsonObject u : referrals(me)) {
                JsonObject o = new JsonObject();
                o.add("id", u.get("id"));
                o.add("name", u.get("name"));
                o.add("headUrl", u.get("headUrl"));
                o.addProperty("skillNum", s.skills.names(u.get("id").getAsLong()).size());
                list.add(o);
            }
            return VideoRoutes.page(r, list);
        });
        StubServer.Handler fansSum = r -> {
            long me = s.userId(r);
            List<JsonObject> fans = referrals(me);
            JsonObject o = new JsonObject();
            o.addProperty("fansSum", fans.size());
            o.addProperty("skillSum", fans.stream().mapToInt(u -> s.skills.names(u.get("id").getAsLong()).size()).sum());
            return o;
        };
        s.route("GET", "/user/myFansSum/", fansSum);
        s.route("GET", "/user/myFansSum", fansSum);
        s.route("GET", "/personal/user/home/like", r -> {
            long me = s.userId(r);
            long other = r.integer("userId", 0);
            int type = r.integer("type", 0);
            if (!s.users.containsKey(other)) throw new StubServer.Refusal(404, "用户不存在");
            if (type < 1 || type > 3) throw new StubServer.Refusal(400, "类型错误");
            String key = me + ":" + other + ":" + type;
            if (!homeLikes.add(key)) homeLikes.remove(key);
            return null;
        });
        s.route("GET", "/personal/user/home/myself2", r -> home(s.user(r), s.userId(r)));
        s.route("GET", "/personal/user/home/{userId}", r -> {
            long other = StubServer.parseId(r.vars.get("userId"));
            JsonObject user = s.users.get(other);
            if (user == null) throw new StubServer.Refusal(404, "用户不存在");
            Long me = s.viewer(r);
            if (me != null && me != other) {
                JsonObject v = new JsonObject();
                v.addProperty("visitorId", me);
                v.addProperty("userId", other);
                v.addProperty("createTime", System.currentTimeMillis());
                visits.add(v);
            }
            return home(user, me);
        });
        s.route("GET", "/personal/user/callUser/{userId}", r -> {
            long me = s.userId(r);
            long other = StubServer.parseId(r.vars.get("userId"));
            if (!s.users.containsKey(other)) throw new StubServer.Refusal(404, "用户不存在");
            calls.add(new long[] {me, other, System.currentTimeMillis()});
            return null;
        });
        s.route("POST", "/personal/visit/list", r -> {
            long me = s.userId(r);
            JsonArray list = new JsonArray();
            for (int i = visits.size() - 1; i >= 0; i--) {
                JsonObject v = visits.get(i);
                if (v.get("userId").getAsLong() != me) continue;
                JsonObject visitor = s.users.get(v.get("visitorId").getAsLong());
                if (visitor == null) continue;
                JsonObject o = new JsonObject();
                String phone = visitor.get("loginName").getAsString();
                o.addProperty("userPhone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
                o.addProperty("userRegion", StubServer.str(visitor, "regionName", "address") == null ? ""
                        : StubServer.str(visitor, "regionName", "address"));
                o.add("createTime", v.get("createTime"));
                list.add(o);
            }
            return VideoRoutes.page(r, list);
        });
    }

    /** The home profile of a user as the viewer sees it (counters, follow and thumbs-up flags). */
    JsonObject home(JsonObject user, Long me) {
        long id = user.get("id").getAsLong();
        JsonObject o = user.deepCopy();
        o.remove("payPassword");
        o.add("userName", user.get("name"));
        o.addProperty("starStatus", me != null && follows(me, id));
        o.addProperty("visitNum", visits.stream().filter(v -> v.get("userId").getAsLong() == id).count());
        String[] kinds = {"product", "price", "service"};
        for (int t = 1; t <= 3; t++) {
            int type = t;
            o.addProperty(kinds[t - 1] + "Like", me != null && homeLikes.contains(me + ":" + id + ":" + t));
            o.addProperty(kinds[t - 1] + "LikeNum", homeLikes.stream().filter(k -> k.endsWith(":" + id + ":" + type)).count());
        }
        o.addProperty("skillLabel", String.join(",", s.skills.names(id)));
        List<String> labels = new ArrayList<>();
        for (String l : String.valueOf(StubServer.str(user, "labelIds")).split(",")) {
            if (l.matches("\\d+") && s.skills.labels.containsKey(Long.parseLong(l))) {
                labels.add(s.skills.labels.get(Long.parseLong(l)).get("labelName").getAsString());
            }
        }
        o.addProperty("userLabel", String.join(",", labels));
        if (!o.has("regionName")) o.addProperty("regionName", StubServer.str(user, "address") == null ? "" : StubServer.str(user, "address"));
        JsonObject company = s.identity.get("company", id);
        if (company != null) {
            o.add("companyName", company.get("companyName"));
            o.add("companyAttribute", company.get("companyAttribute"));
        }
        if (!o.has("paymentStatus")) o.addProperty("paymentStatus", false);
        // The home profile's beans read createTime as an int (seconds) and isCompensation as a flag.
        o.addProperty("createTime", user.get("createTime").getAsLong() / 1000);
        o.addProperty("isCompensation", StubServer.num(user, "isCompensation") != 0);
        return o;
    }

    private boolean follows(long a, long b) {
        return s.videos.follows.contains(a + ":" + b);
    }

    private interface Relation {
        boolean test(long me, long other);
    }

    private JsonArray people(long me, Relation in, Relation status) {
        JsonArray list = new JsonArray();
        for (JsonObject u : s.users.values()) {
            long id = u.get("id").getAsLong();
            if (id == me || !in.test(me, id)) continue;
            JsonObject o = new JsonObject();
            o.add("id", u.get("id"));
            o.add("userId", u.get("id"));
            o.add("userName", u.get("name"));
            o.add("nickName", u.get("name"));
            o.add("headUrl", u.get("headUrl"));
            o.addProperty("starStatus", status.test(me, id));
            list.add(o);
        }
        return list;
    }

    private List<JsonObject> referrals(long me) {
        List<JsonObject> fans = new ArrayList<>();
        for (JsonObject u : s.users.values()) {
            if (u.has("inviterId") && u.get("inviterId").getAsLong() == me) fans.add(u);
        }
        return fans;
    }
}
