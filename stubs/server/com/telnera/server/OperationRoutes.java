// Part of the server stand-in (see StubServer): operations (events and gift events) with sign-ups and gift claims,
// the promo icon, and share tasks with their reports.
package com.telnera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OperationRoutes {
    private final StubServer s;
    final Map<Long, JsonObject> operations = new LinkedHashMap<>();
    /** Sign-ups and gift claims: {operationId, userId, giftId?, fields...}. */
    final List<JsonObject> entries = new ArrayList<>();
    /** Share tasks, one for each day of the week: {taskName, taskReward}. */
    final List<JsonObject> tasks = new ArrayList<>();
    /** Share reports: {id, userId, videoId, videoTitle, videoImg, imgUrl, taskStatus (0 pending, 1 approved, 2 rejected), taskReward, remarks, createTime}. */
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
            JsonArray list = new JsonArray();
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
            for (int d = 0; d < tasks.size(); d++) {
                JsonObject o = tasks.get(d).deepCopy();
                LocalDate day = monday.plusDays(d);
                o.addProperty("userFlag", mine(me).anyMatch(x -> x.get("taskStatus").getAsInt() == 1 && day(x).equals(day)) ? 1 : 0);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("shareNum", mine(me).filter(x -> x.get("taskStatus").getAsInt() == 1).count());
            o.addProperty("rewardSum", String.valueOf(mine(me).filter(x -> x.get("taskStatus").getAsInt() == 1)
                    .mapToDouble(x -> Double.parseDouble(x.get("taskReward").getAsString())).sum()));
            // 0 no share task, 1 today's share already reported (or approved), 2 today's share still open
            o.addProperty("finished", tasks.isEmpty() ? 0 : reportedToday(me) ? 1 : 2);
            o.add("taskList", list);
            return o;
        });
        s.route("POST", "/share/task/report", r -> {
            long me = s.userId(r);
            JsonObject video = s.videos.videos.get((long) r.integer("videoId", 0));
            if (video == null) throw new StubServer.Refusal(404, "视频不存在");
            if (video.get("userId").getAsLong() != me) throw new StubServer.Refusal(400, "只能上报自己发布的视频");
            String img = r.str("imgUrl");
            if (img == null || img.isEmpty()) throw new StubServer.Refusal(400, "请上传分享截图");
            if (reportedToday(me)) throw new StubServer.Refusal(400, "领红包每日仅限分享一次");
            JsonObject x = new JsonObject();
            x.addProperty("id", s.newId());
            x.addProperty("userId", me);
            x.add("videoId", video.get("id"));
            x.add("videoTitle", video.get("videoTitle"));
            x.add("videoImg", video.get("videoImg"));
            x.addProperty("imgUrl", img);
            x.addProperty("taskStatus", 0);
            x.addProperty("taskReward", tasks.get(LocalDate.now().getDayOfWeek().getValue() - 1).get("taskReward").getAsString());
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

    private java.util.stream.Stream<JsonObject> mine(long me) {
        return reports.stream().filter(x -> x.get("userId").getAsLong() == me);
    }

    private static LocalDate day(JsonObject report) {
        return Instant.ofEpochMilli(report.get("createTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private boolean reportedToday(long me) {
        return mine(me).anyMatch(x -> x.get("taskStatus").getAsInt() != 2 && day(x).equals(LocalDate.now()));
    }

    /**
     * The operators' review of a user's latest pending share report: approved pays the day's reward into the
     * wallet; either way the result reaches the user's inbox as a review message (38) with the screenshot.
     */
    void reviewShare(long user, boolean approved, String reason) throws StubServer.Refusal {
        JsonObject x = null;
        for (JsonObject report : reports) {
            if (report.get("userId").getAsLong() == user && report.get("taskStatus").getAsInt() == 0) x = report;
        }
        if (x == null) throw new StubServer.Refusal(400, "没有待审核的分享");
        x.addProperty("taskStatus", approved ? 1 : 2);
        x.addProperty("remarks", approved ? "审核通过" : reason);
        JsonObject u = s.users.get(user);
        if (approved && u != null) {
            s.wallet.credit(u, Double.parseDouble(x.get("taskReward").getAsString()), 13, "", "分享任务奖励");
        }
        JsonObject data = new JsonObject();
        data.addProperty("imgUrl", x.get("imgUrl").getAsString().split(",")[0]);
        s.inbox.review(user, 38, approved, approved ? "分享审核通过" : "分享审核未通过",
                approved ? "您分享的视频《" + x.get("videoTitle").getAsString() + "》已通过审核" : reason, data);
    }

    /** Signs up for an event (type 2, with the ID number) or claims a gift (type 3, a gift and its spec). */
    private Object entry(StubServer.Request r, boolean gift) throws StubServer.Refusal {
        JsonObject user = s.user(r);
        JsonObject o = operation(r.str("operationId", "id"));
        long me = user.get("id").getAsLong();
        int type = o.get("operationType").getAsInt();
        if (type != (gift ? 3 : 2)) throw new StubServer.Refusal(400, type == 1 ? "该活动无需报名" : "活动类型不符");
        if (joined(o, me)) throw new StubServer.Refusal(400, "您已报名");
        if (System.currentTimeMillis() / 1000 > o.get("deadlineTime").getAsLong()) throw new StubServer.Refusal(400, "活动已结束");
        String name = r.str("userName");
        if (name == null || name.trim().isEmpty()) throw new StubServer.Refusal(400, "请输入姓名");
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", r.str("phoneNum"));
        sms.addProperty("smsCode", r.str("smsCode"));
        s.checkSmsCode(sms);
        JsonObject e = new JsonObject();
        e.add("operationId", o.get("id"));
        e.addProperty("userId", me);
        StubServer.copy(r.params, e, "userName", "phoneNum", "cardNum", "address", "giftId", "giftSpec");
        if (gift) {
            JsonObject chosen = null;
            for (com.google.gson.JsonElement g : o.getAsJsonArray("giftList")) {
                if (g.getAsJsonObject().get("id").getAsString().equals(r.str("giftId"))) chosen = g.getAsJsonObject();
            }
            if (chosen == null) throw new StubServer.Refusal(400, "请选择礼品");
            String spec = r.str("giftSpec");
            if (spec == null || !List.of(chosen.get("giftClassify").getAsString().split(",")).contains(spec)) {
                throw new StubServer.Refusal(400, "请选择礼品规格");
            }
            String address = r.str("address");
            if (address == null || address.trim().isEmpty()) throw new StubServer.Refusal(400, "请输入邮寄地址");
        } else {
            String card = r.str("cardNum");
            if (card == null || !card.matches("\\d{17}[\\dXx]")) throw new StubServer.Refusal(400, "请输入正确的身份证号");
        }
        entries.add(e);
        o.addProperty("entryNum", o.get("entryNum").getAsInt() + 1);
        return new StubServer.Envelope(StubServer.SUCCESS, gift ? "领取成功" : "报名成功", null);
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

    /** The operations, share tasks (one a day of the week) and promo icon configured when this server first started. */
    private void seed() {
        operation("城市服务宣传周", 1, null);
        operation("同城志愿活动", 2, null);
        JsonArray gifts = new JsonArray();
        for (String g : new String[] {"蓝色,白色", "长柄,折叠"}) {
            JsonObject x = new JsonObject();
            x.addProperty("id", s.newId());
            x.addProperty("imgUrl", "");
            x.addProperty("giftClassify", g);
            gifts.add(x);
        }
        operation("新人礼品领取", 3, gifts);
        String[] days = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int d = 0; d < days.length; d++) {
            JsonObject x = new JsonObject();
            x.addProperty("taskName", days[d]);
            x.addProperty("taskReward", d == 6 ? "2" : "1");
            tasks.add(x);
        }
        config.addProperty("imgUrl", "");
        config.addProperty("configType", "1");
        config.addProperty("targetUrl", s.settings.get("share_url"));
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
