// Part of the server stand-in (see StubServer): the users' inbox (messages this server writes when orders, payments
// and applications change), the city headlines with their likes and comments, and the area notices.
package com.telnera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MessageRoutes {
    private final StubServer s;
    /** City headlines: {id, title, userName, content, coverImg, smgType, videoUrl, areaCode, ifTop, counters...}. */
    final Map<Long, JsonObject> headlines = new LinkedHashMap<>();
    final Set<String> headlineLikes = new HashSet<>();
    final List<JsonObject> headlineComments = new ArrayList<>();
    /** Area notices: {areaCode ("" = everywhere), title, content}. */
    final List<JsonObject> notices = new ArrayList<>();

    MessageRoutes(StubServer server) {
        s = server;
        seed();
        s.route("POST", "/userMsg/list", r -> {
            long me = s.userId(r);
            String type = condition(r);
            JsonArray list = new JsonArray();
            for (int i = s.messages.size() - 1; i >= 0; i--) {
                JsonObject m = s.messages.get(i);
                if (m.get("userId").getAsLong() == me && (type == null || type.equals(m.get("msgType").getAsString()))) {
                    list.add(view(m));
                }
            }
            return VideoRoutes.page(r, list);
        });
        s.route("GET", "/userMsg/getById", r -> {
            JsonObject m = message(r, r.integer("id", 0));
            m.addProperty("isRead", true);
            return view(m);
        });
        s.route("GET", "/userMsg/read/all", r -> {
            long me = s.userId(r);
            String type = r.str("msgType");
            for (JsonObject m : s.messages) {
                if (m.get("userId").getAsLong() == me && (type == null || type.equals(m.get("msgType").getAsString()))) {
                    m.addProperty("isRead", true);
                }
            }
            return null;
        });
        s.route("GET", "/userMsg/delById", r -> {
            s.messages.remove(message(r, r.integer("id", 0)));
            return null;
        });
        s.route("POST", "/userMsg/deleteByIds", r -> {
            long me = s.userId(r);
            List<String> ids = List.of(String.valueOf(r.str("ids")).split(","));
            s.messages.removeIf(m -> m.get("userId").getAsLong() == me && ids.contains(m.get("id").getAsString()));
            return null;
        });
        s.route("GET", "/message/notice", r -> {
            String area = r.str("areaCode");
            JsonArray list = new JsonArray();
            for (JsonObject n : notices) {
                String a = n.get("areaCode").getAsString();
                if (a.isEmpty() || (area != null && area.startsWith(a))) list.add(n);
            }
            return list;
        });
        headlineRoutes();
    }

    private void headlineRoutes() {
        s.route("POST", "/message/list", r -> {
            JsonObject c = r.params.has("condition") && r.params.get("condition").isJsonObject()
                    ? r.params.getAsJsonObject("condition") : r.params;
            String area = StubServer.str(c, "areaCode");
            String title = StubServer.str(c, "title");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject h : headlines.values()) {
                String a = h.get("areaCode").getAsString();
                if (area != null && !area.isEmpty() && !a.isEmpty() && !area.startsWith(a)) continue;
                if (title != null && !title.isEmpty() && !h.get("title").getAsString().contains(title)) continue;
                JsonObject o = h.deepCopy();
                o.remove("content");
                if (h.get("ifTop").getAsBoolean()) found.add(0, o); else found.add(o);
            }
            JsonArray list = new JsonArray();
            found.forEach(list::add);
            return VideoRoutes.page(r, list);
        });
        s.route("GET", "/message/getById", r -> {
            JsonObject h = headline(r.integer("id", 0));
            h.addProperty("viewQuantity", h.get("viewQuantity").getAsInt() + 1);
            JsonObject o = h.deepCopy();
            Long me = s.viewer(r);
            o.addProperty("ifLike", me != null && headlineLikes.contains(me + ":" + h.get("id").getAsLong()));
            return o;
        });
        s.route("GET", "/message/like", r -> {
            long me = s.userId(r);
            JsonObject h = headline(r.integer("id", 0));
            String key = me + ":" + h.get("id").getAsLong();
            boolean now = headlineLikes.add(key) || !headlineLikes.remove(key);
            h.addProperty("likeQuantity", h.get("likeQuantity").getAsInt() + (now ? 1 : -1));
            return null;
        });
        s.route("GET", "/message/share", r -> {
            JsonObject h = headline(r.integer("id", 0));
            h.addProperty("shareQuantity", h.get("shareQuantity").getAsInt() + 1);
            return null;
        });
        s.route("POST", "/message/comment", r -> {
            JsonObject user = s.user(r);
            JsonObject h = headline(r.integer("messageId", 0));
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) throw new StubServer.Refusal(400, "评论内容不能为空");
            JsonObject c = new JsonObject();
            c.add("messageId", h.get("id"));
            c.add("userId", user.get("id"));
            c.addProperty("content", content);
            c.addProperty("createTime", System.currentTimeMillis());
            headlineComments.add(c);
            h.addProperty("commentQuantity", h.get("commentQuantity").getAsInt() + 1);
            return null;
        });
        s.route("POST", "/message/commentList", r -> {
            long id = r.integer("messageId", 0);
            JsonArray list = new JsonArray();
            for (int i = headlineComments.size() - 1; i >= 0; i--) {
                JsonObject c = headlineComments.get(i);
                if (c.get("messageId").getAsLong() != id) continue;
                JsonObject o = c.deepCopy();
                JsonObject author = s.users.get(c.get("userId").getAsLong());
                o.addProperty("userName", author == null ? "" : author.get("name").getAsString());
                o.addProperty("headUrl", author == null ? "" : author.get("headUrl").getAsString());
                list.add(o);
            }
            return VideoRoutes.page(r, list);
        });
    }

    /** The city headline and notice the operators had published when this server first started. */
    private void seed() {
        JsonObject h = new JsonObject();
        h.addProperty("id", s.newId());
        h.addProperty("title", "同城头条");
        h.addProperty("userName", "平台");
        h.addProperty("content", "<p>欢迎使用同城服务。</p>");
        h.addProperty("coverImg", "");
        h.addProperty("shareImg", "");
        h.addProperty("externalLinks", "");
        h.addProperty("smgType", false);
        h.addProperty("videoUrl", "");
        h.addProperty("smgStatus", true);
        h.addProperty("sort", 0);
        h.addProperty("areaCode", "");
        h.addProperty("ifTop", true);
        for (String k : new String[] {"viewQuantity", "likeQuantity", "shareQuantity", "commentQuantity"}) h.addProperty(k, 0);
        h.addProperty("createTime", System.currentTimeMillis());
        headlines.put(h.get("id").getAsLong(), h);
        JsonObject n = new JsonObject();
        n.addProperty("areaCode", "");
        n.addProperty("title", "平台公告");
        n.addProperty("content", "接单请遵守平台服务规范。");
        notices.add(n);
    }

    /**
     * Writes a message to a user's inbox (msgType 0 system, 1 order, 2 interaction, 3 review, 4 wallet) with the
     * push payload the app reads from its extras: {type, data (a JSON string)}. The push type of a plain message is
     * 1 (a user message: data {messageId}), of a wallet message 20.
     */
    JsonObject notify(long userId, int msgType, String title, String content) {
        JsonObject m = message(userId, msgType, msgType == 4 ? 20 : 1, title, content, null);
        JsonObject data = new JsonObject();
        data.addProperty("messageId", m.get("id").getAsString());
        return push(m, data);
    }

    /**
     * An inbox message of a kind the app tells apart by its msgType (interaction 11 video liked, 13 video commented,
     * 14 new fan; review 31 real name, 32 merchant, 33 company, 35 store product, 37 video, 38 share proof): its push
     * payload carries that type and the data the app opens with.
     */
    JsonObject notify(long userId, int category, int kind, String title, String content, JsonObject data) {
        return push(message(userId, category, kind, title, content, null), data);
    }

    /** A review result (verifiesStatus 1 approved, 2 rejected) in the review category. */
    JsonObject review(long userId, int kind, boolean approved, String title, String content, JsonObject data) {
        JsonObject m = message(userId, 3, kind, title, content, approved ? 1 : 2);
        return push(m, data == null ? new JsonObject() : data);
    }

    /** An order message (push type 2 taken, 3 dispatched by the system, 6 to take) carrying the order's detail. */
    JsonObject notifyOrder(long userId, int pushType, String title, String content, JsonObject detail) {
        return push(message(userId, 1, pushType, title, content, null), detail);
    }

    private JsonObject message(long userId, int msgType, int kind, String title, String content, Integer verifies) {
        JsonObject m = new JsonObject();
        m.addProperty("id", s.newId());
        m.addProperty("userId", userId);
        m.addProperty("msgType", msgType);
        m.addProperty("kind", kind);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("isRead", false);
        m.addProperty("createTime", System.currentTimeMillis());
        if (verifies != null) m.addProperty("verifiesStatus", verifies);
        s.messages.add(m);
        return m;
    }

    private static JsonObject push(JsonObject m, JsonObject data) {
        JsonObject extras = new JsonObject();
        extras.addProperty("type", m.get("kind").getAsString());
        extras.addProperty("data", data.toString());
        m.addProperty("extras", extras.toString());
        return m;
    }

    private static JsonObject view(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.add("readState", m.get("isRead"));
        o.add("msgType", m.get("kind"));
        o.remove("kind");
        return o;
    }

    private static String condition(StubServer.Request r) {
        String c = r.str("condition", "msgType");
        try {
            return c == null || c.isEmpty() ? null : String.valueOf((int) Double.parseDouble(c));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonObject message(StubServer.Request r, long id) throws StubServer.Refusal {
        long me = s.userId(r);
        for (JsonObject m : s.messages) {
            if (m.get("id").getAsLong() == id && m.get("userId").getAsLong() == me) return m;
        }
        throw new StubServer.Refusal(404, "消息不存在");
    }

    private JsonObject headline(long id) throws StubServer.Refusal {
        JsonObject h = headlines.get(id);
        if (h == null) throw new StubServer.Refusal(404, "头条不存在");
        return h;
    }
}
