// Part of the server stand-in (see StubServer): operations (events and gift events) with sign-ups and gift claims,
// the promo icon, and share tasks with their reports.
package com.telnera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OperationRoutes {
    private final StubServer s;
    final Map<Long, JsonObject> operations = new LinkedHashMap<>();
    /** Sign-ups and gift claims: {operationId, userId, giftId?, fields...}. */
    final List<JsonObject> entries = new ArrayList<>();
    /** Share tasks: {taskName, taskReward, shareNum (shares needed)}. */
    final List<JsonObject> tasks = new ArrayList<>();
    /** Share reports: {userId, videoId, videoTitle, videoImg, imgUrl, taskStatus (0 pending), remarks, createTime}. */
    final List<JsonObject> reports = new ArrayList<>();
    final JsonObject config = new JsonObject();

    OperationRoutes(StubServer server) {
        s = server;
        seed();
        s.route("GET", "/operation/list", r -> {
            Long me = s.viewer(r);
            JsonArray list = new JsonArray();
            for (JsonObject o : operations.values()) list.add(view(o, me));
            return list;
        });
        s.route("GET", "/operation/info/{id}", r -> view(operation(r.vars.get("id")), s.viewer(r)));
        s.route("GET", "/operation/gift/{id}", r -> view(operation(r.vars.get("id")), s.viewer(r)));
        s.route("POST", "/operation/entry", r -> entry(r, false));
        s.route("POST", "/operation/gift/entry", r -> entry(r, true));
        s.route("GET", "/operation/config", r -> config);
        s.route("GET", "/share/task/list", r -> {
            long me = s.userId(r);
            long shared = reports.stream().filter(x -> x.get("userId").getAsLong() == me && x.get("taskStatus").getAsInt() == 1).count();
            JsonArray list = new JsonArray();
            double reward = 0;
            boolean all = true;
            for (JsonObject t : tasks) {
                boolean done = shared >= t.get("shareNum").getAsInt();
                JsonObject o = t.deepCopy();
                o.addProperty("userFlag", done ? 1 : 0);
                if (done) reward += Double.parseDouble(t.get("taskReward").getAsString());
                all &= done;
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("shareNum", shared);
            o.addProperty("rewardSum", String.valueOf(reward));
            o.addProperty("finished", all ? 1 : 0);
            o.add("taskList", list);
            return o;
        });
        s.route("POST", "/share/task/report", r -> {
            long me = s.userId(r);
            JsonObject video = s.videos.videos.get((long) r.integer("videoId", 0));
            if (video == null) throw new StubServer.Refusal(404, "视频不存在");
            String img = r.str("imgUrl");
            if (img == null || img.isEmpty()) throw new StubServer.Refusal(400, "请上传分享截图");
            JsonObject x = new JsonObject();
            x.addProperty("userId", me);
            x.add("videoId", video.get("id"));
            x.add("videoTitle", video.get("videoTitle"));
            x.add("videoImg", video.get("videoImg"));
            x.addProperty("imgUrl", img);
            x.addProperty("taskStatus", 0);
            x.addProperty("remarks", "审核中");
            x.addProperty("createTime", System.currentTimeMillis());
            reports.add(x);
            return new StubServer.Envelope(StubServer.SUCCESS, "已提交审核", null);
        });
        s.route("GET", "/share/log/list", r -> {
            long me = s.userId(r);
            JsonArray list = new JsonArray();
            for (int i = reports.size() - 1; i >= 0; i--) if (reports.get(i).get("userId").getAsLong() == me) list.add(reports.get(i));
            return list;
        });
    }

    private Object entry(StubServer.Request r, boolean gift) throws StubServer.Refusal {
        JsonObject user = s.user(r);
        JsonObject o = operation(r.str("operationId", "id"));
        long me = user.get("id").getAsLong();
        if (joined(o, me)) throw new StubServer.Refusal(400, "您已报名");
        if (System.currentTimeMillis() / 1000 > o.get("deadlineTime").getAsLong()) throw new StubServer.Refusal(400, "活动已结束");
        JsonObject e = new JsonObject();
        e.add("operationId", o.get("id"));
        e.addProperty("userId", me);
        StubServer.copy(r.params, e, "userName", "phoneNum", "cardNum", "address", "giftId");
        if (gift && !e.has("giftId")) throw new StubServer.Refusal(400, "请选择礼品");
        entries.add(e);
        o.addProperty("entryNum", o.get("entryNum").getAsInt() + 1);
        return new StubServer.Envelope(StubServer.SUCCESS, "报名成功", null);
    }

    private boolean joined(JsonObject o, long me) {
        return entries.stream().anyMatch(e -> e.get("operationId").getAsLong() == o.get("id").getAsLong()
                && e.get("userId").getAsLong() == me);
    }

    private JsonObject view(JsonObject o, Long me) {
        JsonObject v = o.deepCopy();
        v.addProperty("userFlag", me != null && joined(o, me));
        return v;
    }

    private JsonObject operation(String id) throws StubServer.Refusal {
        JsonObject o = id == null || !id.matches("\\d+") ? null : operations.get(Long.parseLong(id));
        if (o == null) throw new StubServer.Refusal(404, "活动不存在");
        return o;
    }

    /** The operations, share tasks and promo icon configured when this server first started. */
    private void seed() {
        operation("同城志愿活动", 1, null);
        JsonArray gifts = new JsonArray();
        for (String g : new String[] {"保温杯", "雨伞"}) {
            JsonObject x = new JsonObject();
            x.addProperty("id", s.newId());
            x.addProperty("imgUrl", "");
            x.addProperty("giftClassify", g);
            gifts.add(x);
        }
        operation("新人礼品领取", 2, gifts);
        for (int[] t : new int[][] {{1, 1}, {5, 5}}) {
            JsonObject x = new JsonObject();
            x.addProperty("taskName", "分享" + t[0] + "个视频");
            x.addProperty("taskReward", String.valueOf(t[1]));
            x.addProperty("shareNum", t[0]);
            tasks.add(x);
        }
        // The promo icon opens the first operation: configType is one the video screen acts on
        // (external_link, operation, gift, home), targetUrl that operation's id.
        config.addProperty("imgUrl", "");
        config.addProperty("configType", "operation");
        config.addProperty("targetUrl", String.valueOf(operations.keySet().iterator().next()));
    }

    private void operation(String theme, int type, JsonArray gifts) {
        JsonObject o = new JsonObject();
        long id = s.newId();
        o.addProperty("id", id);
        o.addProperty("operationTheme", theme);
        o.addProperty("operationType", type);
        o.addProperty("content", "<p>" + theme + "</p>");
        for (String k : new String[] {"imgUrl", "coverImg", "shareImg", "operationAddress", "sponsor", "sponsorPhone", "operationPhone"}) {
            o.addProperty(k, "");
        }
        o.addProperty("entryNum", 0);
        o.addProperty("deadlineTime", (int) (System.currentTimeMillis() / 1000 + 30L * 86400));
        o.addProperty("operationStatus", true);
        o.addProperty("createUserId", 0);
        o.addProperty("videoId", 0);
        o.addProperty("createTime", System.currentTimeMillis());
        if (gifts != null) o.add("giftList", gifts);
        operations.put(id, o);
    }
}
