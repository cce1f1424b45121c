// Part of the server stand-in (see StubServer): videos, likes, collections, viewing history, comments and follows,
// kept in the server's own store.
package com.telnera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class VideoRoutes {
    private final StubServer s;
    final Map<Long, JsonObject> videos = new LinkedHashMap<>();
    final Set<String> likes = new HashSet<>();
    final Set<String> stars = new HashSet<>();
    final Set<String> follows = new HashSet<>();
    final Map<Long, List<long[]>> history = new LinkedHashMap<>();
    final Map<Long, JsonObject> comments = new LinkedHashMap<>();
    final Set<String> commentLikes = new HashSet<>();

    VideoRoutes(StubServer server) {
        s = server;
        s.route("POST", "/video/push", r -> {
            JsonObject user = s.user(r);
            long id = s.newId();
            JsonObject v = new JsonObject();
            v.addProperty("id", id);
            StubServer.copy(r.params, v, "videoUrl", "videoImg", "videoTitle", "videoSize", "commentSwitch",
                    "downloadSwitch", "syncSwitch", "authority", "labelIds", "subjects", "mentionUserIds", "coordinate",
                    "videoPlace", "areaCode");
            if (!v.has("videoUrl")) throw new StubServer.Refusal(400, "视频地址为空");
            if (!v.has("labels")) v.addProperty("labels", StubServer.str(r.params, "labels") == null ? "" : r.str("labels"));
            v.add("userId", user.get("id"));
            for (String counter : new String[] {"viewQuantity", "commentQuantity", "likeQuantity", "starQuantity",
                    "shareQuantity"}) {
                v.addProperty(counter, 0);
            }
            v.addProperty("videoStatus", 1);
            v.addProperty("enable", 1);
            v.addProperty("createTime", System.currentTimeMillis());
            videos.put(id, v);
            return view(v, user.get("id").getAsLong());
        });
        s.route("GET", "/video/recommended", r -> list(r, v -> true));
        s.route("GET", "/video/recommended/op", r -> list(r, v -> true));
        s.route("POST", "/video/getLocaList", r -> {
            String area = r.str("areaCode");
            return list(r, v -> area == null || area.isEmpty() || area.equals(str(v, "areaCode")));
        });
        s.route("POST", "/video/getList", r -> page(r, list(r, v -> String.valueOf(userIdOf(v)).equals(condition(r, "userId")))));
        s.route("GET", "/video/getList", r -> list(r, v -> true));
        s.route("POST", "/video/getList/op", r -> {
            String content = condition(r, "content");
            return page(r, list(r, v -> content == null || str(v, "videoTitle").contains(content)));
        });
        s.route("POST", "/video/getMyList", r -> {
            long me = s.userId(r);
            return page(r, list(r, v -> userIdOf(v) == me));
        });
        s.route("POST", "/video/getByLike", r -> {
            long me = s.userId(r);
            return page(r, list(r, v -> likes.contains(me + ":" + v.get("id").getAsLong())));
        });
        s.route("POST", "/video/getByStar", r -> {
            long me = s.userId(r);
            return page(r, list(r, v -> stars.contains(me + ":" + v.get("id").getAsLong())));
        });
        s.route("POST", "/video/star/list", r -> {
            long me = s.userId(r);
            return page(r, list(r, v -> follows.contains(me + ":" + userIdOf(v))));
        });
        s.route("POST", "/video/friend", r -> {
            long me = s.userId(r);
            return page(r, list(r, v -> friends(me, userIdOf(v))));
        });
        s.route("GET", "/video/getById/{id}", r -> {
            JsonObject v = video(r);
            v.addProperty("viewQuantity", v.get("viewQuantity").getAsInt() + 1);
            Long me = viewer(r);
            if (me != null) history.computeIfAbsent(me, k -> new ArrayList<>())
                    .add(new long[] {v.get("id").getAsLong(), System.currentTimeMillis()});
            return view(v, me);
        });
        s.route("POST", "/personal/video/history", r -> {
            long me = s.userId(r);
            JsonArray records = new JsonArray();
            List<long[]> seen = history.getOrDefault(me, List.of());
            for (int i = seen.size() - 1; i >= 0; i--) {
                JsonObject v = videos.get(seen.get(i)[0]);
                if (v == null) continue;
                JsonObject o = view(v, me);
                o.addProperty("historyTime", seen.get(i)[1]);
                records.add(o);
            }
            return page(r, records);
        });
        s.route("GET", "/video/like/{id}", r -> {
            JsonObject user = s.user(r), v = video(r);
            long me = user.get("id").getAsLong();
            toggle(likes, me, v, "likeQuantity");
            if (likes.contains(me + ":" + v.get("id").getAsLong()) && userIdOf(v) != me) {
                s.inbox.notify(userIdOf(v), 2, 11, "视频获赞", user.get("name").getAsString() + "赞了你的视频", ids("videoId", v.get("id").getAsLong()));
            }
            return null;
        });
        s.route("GET", "/video/star/{id}", r -> toggle(stars, s.userId(r), video(r), "starQuantity"));
        s.route("GET", "/video/share/{id}", r -> {
            JsonObject v = video(r);
            v.addProperty("shareQuantity", v.get("shareQuantity").getAsInt() + 1);
            return null;
        });
        s.route("GET", "/video/del/{id}", r -> {
            JsonObject v = video(r);
            if (userIdOf(v) != s.userId(r)) throw new StubServer.Refusal(403, "不能删除他人的视频");
            videos.remove(v.get("id").getAsLong());
            return null;
        });
        s.route("GET", "/personal/user/star/{userId}", r -> {
            long me = s.userId(r);
            long other = StubServer.parseId(r.vars.get("userId"));
            if (!s.users.containsKey(other)) throw new StubServer.Refusal(404, "用户不存在");
            if (other == me) throw new StubServer.Refusal(400, "不能关注自己");
            boolean now = follows.add(me + ":" + other) || !follows.remove(me + ":" + other);
            count(me, "starNum", now ? 1 : -1);
            count(other, "fansNum", now ? 1 : -1);
            if (now) s.inbox.notify(other, 2, 14, "新增粉丝", s.users.get(me).get("name").getAsString() + "关注了你", ids("userId", me));
            return new StubServer.Envelope(StubServer.SUCCESS, now ? "关注成功" : "已取消关注", null);
        });
        commentRoutes();
    }

    private void commentRoutes() {
        s.route("POST", "/video/comment/list", r -> {
            Long me = viewer(r);
            long parent = parseLong(condition(r, "commentId", "parentId", "parentCommentId"));
            long video = parseLong(condition(r, "videoId"));
            JsonArray records = new JsonArray();
            for (JsonObject c : comments.values()) {
                if (c.get("parentId").getAsLong() != parent || (parent == 0 && c.get("videoId").getAsLong() != video)) continue;
                JsonObject o = comment(c, me);
                if (parent == 0) {
                    JsonArray replies = new JsonArray();
                    for (JsonObject reply : comments.values()) {
                        if (reply.get("parentId").getAsLong() == c.get("id").getAsLong()) replies.add(comment(reply, me));
                    }
                    o.add("records", replies);
                    o.addProperty("commentQuantity", replies.size());
                }
                records.add(o);
            }
            return page(r, records);
        });
        s.route("POST", "/video/comment", r -> {
            JsonObject user = s.user(r);
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) throw new StubServer.Refusal(400, "评论内容不能为空");
            long parent = parseLong(r.str("commentId"));
            JsonObject video = videos.get(parseLong(r.str("videoId")));
            if (parent != 0) {
                JsonObject p = comments.get(parent);
                if (p == null) throw new StubServer.Refusal(404, "评论不存在");
                if (p.get("parentId").getAsLong() != 0) parent = p.get("parentId").getAsLong(); // a reply's reply joins its thread
                video = videos.get(p.get("videoId").getAsLong());
            }
            if (video == null) throw new StubServer.Refusal(404, "视频不存在");
            long id = s.newId();
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("parentId", parent);
            c.add("videoId", video.get("id"));
            c.add("userId", user.get("id"));
            c.addProperty("content", content);
            StubServer.copy(r.params, c, "mentionUserIds", "replyUser");
            c.addProperty("likeQuantity", 0);
            c.addProperty("createTime", System.currentTimeMillis());
            comments.put(id, c);
            video.addProperty("commentQuantity", video.get("commentQuantity").getAsInt() + 1);
            if (userIdOf(video) != user.get("id").getAsLong()) {
                s.inbox.notify(userIdOf(video), 2, 13, "视频收到评论", user.get("name").getAsString() + "：" + content, ids("videoId", video.get("id").getAsLong()));
            }
            return comment(c, user.get("id").getAsLong());
        });
        s.route("GET", "/video/comment/like/{id}", r -> {
            long me = s.userId(r);
            JsonObject c = comments.get(StubServer.parseId(r.vars.get("id")));
            if (c == null) throw new StubServer.Refusal(404, "评论不存在");
            boolean now = commentLikes.add(me + ":" + c.get("id").getAsLong())
                    || !commentLikes.remove(me + ":" + c.get("id").getAsLong());
            c.addProperty("likeQuantity", c.get("likeQuantity").getAsInt() + (now ? 1 : -1));
            return null;
        });
        s.route("GET", "/video/comment/del/{id}", r -> {
            long me = s.userId(r);
            JsonObject c = comments.get(StubServer.parseId(r.vars.get("id")));
            if (c == null) throw new StubServer.Refusal(404, "评论不存在");
            if (c.get("userId").getAsLong() != me) throw new StubServer.Refusal(403, "不能删除他人的评论");
            long id = c.get("id").getAsLong();
            int removed = comments.values().removeIf(x -> x.get("id").getAsLong() == id || x.get("parentId").getAsLong() == id)
                    ? 1 : 0;
            JsonObject v = videos.get(c.get("videoId").getAsLong());
            if (v != null && removed > 0) v.addProperty("commentQuantity", Math.max(0, v.get("commentQuantity").getAsInt() - 1));
            return null;
        });
    }

    private JsonObject comment(JsonObject c, Long me) {
        JsonObject o = c.deepCopy();
        JsonObject author = s.users.get(c.get("userId").getAsLong());
        o.addProperty("userName", author == null ? "" : str(author, "name"));
        o.addProperty("headUrl", author == null ? "" : str(author, "headUrl"));
        o.addProperty("isLike", me != null && commentLikes.contains(me + ":" + c.get("id").getAsLong()) ? 1 : 0);
        return o;
    }

    /** Videos that pass the filter, newest first, with the viewer's flags and the author's name. */
    private JsonArray list(StubServer.Request r, Predicate<JsonObject> filter) {
        Long me = viewer(r);
        List<JsonObject> all = new ArrayList<>(videos.values());
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (filter.test(all.get(i))) out.add(view(all.get(i), me));
        }
        return out;
    }

    private JsonObject view(JsonObject v, Long me) {
        JsonObject o = v.deepCopy();
        long id = v.get("id").getAsLong();
        JsonObject author = s.users.get(userIdOf(v));
        o.addProperty("userName", author == null ? "" : str(author, "name"));
        o.addProperty("headUrl", author == null ? "" : str(author, "headUrl"));
        o.addProperty("userRole", author == null ? 1 : StubServer.mainRole(author));
        o.addProperty("isLike", me != null && likes.contains(me + ":" + id));
        o.addProperty("isStar", me != null && stars.contains(me + ":" + id));
        o.addProperty("userStar", me != null && follows.contains(me + ":" + userIdOf(v)));
        o.addProperty("labels", labelNames(str(v, "labelIds")));
        return o;
    }

    /** The names of the skill tags a video is labelled with, comma-separated ("" for none). */
    private String labelNames(String labelIds) {
        List<String> names = new ArrayList<>();
        for (String id : labelIds.split(",")) {
            for (JsonObject category : s.skills.catalogue.values()) {
                for (JsonElement skill : category.getAsJsonArray("child")) {
                    if (id.equals(str(skill.getAsJsonObject(), "id"))) names.add(str(skill.getAsJsonObject(), "skillName"));
                }
            }
        }
        return String.join(",", names);
    }

    /** {records, total, current, size, pages} of the request's page (current counts from 1; 0 is taken as 1). */
    static JsonObject page(StubServer.Request r, JsonArray all) {
        int size = Math.max(1, r.integer("size", 10));
        int current = Math.max(1, r.integer("current", 1));
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) records.add(all.get(i));
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", all.size());
        page.addProperty("current", current);
        page.addProperty("size", size);
        page.addProperty("pages", (all.size() + size - 1) / size);
        return page;
    }

    private static JsonObject ids(String name, long id) {
        JsonObject o = new JsonObject();
        o.addProperty(name, id);
        return o;
    }

    private Object toggle(Set<String> set, long me, JsonObject v, String counter) {
        String key = me + ":" + v.get("id").getAsLong();
        boolean now = set.add(key) || !set.remove(key);
        v.addProperty(counter, v.get(counter).getAsInt() + (now ? 1 : -1));
        return null;
    }

    private void count(long user, String counter, int delta) {
        JsonObject u = s.users.get(user);
        if (u != null) u.addProperty(counter, u.get(counter).getAsInt() + delta);
    }

    boolean friends(long a, long b) {
        return follows.contains(a + ":" + b) && follows.contains(b + ":" + a);
    }

    private JsonObject video(StubServer.Request r) throws StubServer.Refusal {
        JsonObject v = videos.get(StubServer.parseId(r.vars.get("id")));
        if (v == null) throw new StubServer.Refusal(404, "视频不存在");
        return v;
    }

    private Long viewer(StubServer.Request r) {
        return r.token == null ? null : s.sessions.get(r.token);
    }

    private static long userIdOf(JsonObject v) {
        return v.get("userId").getAsLong();
    }

    private static String condition(StubServer.Request r, String... names) {
        JsonElement c = r.params.get("condition");
        if (c != null && c.isJsonObject()) {
            String v = StubServer.str(c.getAsJsonObject(), names);
            if (v != null) return v;
        }
        return r.str(names);
    }

    private static long parseLong(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
