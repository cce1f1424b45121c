// Part of the server stand-in (see StubServer): service orders and the task hall. A user publishes an order for a
// skill at one of their addresses; providers who are online (or who find it in the task hall) pay its fee to take it,
// hand it over, and the publisher reviews or appeals it. Order status: 0 waiting, 1 in progress, 2 completed
// (offline 1 = completed offline), 3 cancelled, 4 reviewed.
package com.telnera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderRoutes {
    /** How long a new order waits for a provider before it may be moved to the task hall, in ms. */
    static final long WAITING = 10 * 60 * 1000L;
    /** How long a handed-over order waits before it counts as completed, in ms. */
    static final long HANDOVER = 24 * 60 * 60 * 1000L;

    private final StubServer s;
    final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    /** Providers taking orders: userId -> {online, lat, lng, since, totalOnline (ms)}. */
    final Map<Long, JsonObject> providers = new HashMap<>();
    /** Offline workers texted about an order: "orderId:phone". */
    final List<String> texted = new ArrayList<>();

    OrderRoutes(StubServer server) {
        s = server;
        s.route("POST", "/order/online/accept/order", r -> {
            JsonObject p = provider(s.userId(r));
            if (!p.get("online").getAsBoolean()) p.addProperty("since", System.currentTimeMillis());
            p.addProperty("online", true);
            StubServer.copy(r.params, p, "lat", "lng");
            return null;
        });
        s.route("GET", "/order/stop/online/accept/order", r -> {
            JsonObject p = provider(s.userId(r));
            if (p.get("online").getAsBoolean()) {
                p.addProperty("totalOnline", p.get("totalOnline").getAsLong() + System.currentTimeMillis() - p.get("since").getAsLong());
            }
            p.addProperty("online", false);
            return null;
        });
        s.route("GET", "/order/if/online", r -> provider(s.userId(r)).get("online").getAsBoolean());
        s.route("POST", "/order/update/location", r -> {
            StubServer.copy(r.params, provider(s.userId(r)), "lat", "lng");
            return null;
        });
        s.route("GET", "/business/info", r -> {
            JsonObject user = s.user(r);
            long me = user.get("id").getAsLong();
            JsonObject p = provider(me);
            long dayStart = System.currentTimeMillis() / 86_400_000L * 86_400_000L;
            long online = p.get("totalOnline").getAsLong()
                    + (p.get("online").getAsBoolean() ? System.currentTimeMillis() - p.get("since").getAsLong() : 0);
            JsonObject o = new JsonObject();
            o.addProperty("serviceRating", rating(me));
            o.addProperty("totalOrder", accepted(me));
            o.addProperty("totalTodayOrder", orders.values().stream().filter(x -> acceptor(x) == me
                    && x.get("acceptTime").getAsLong() >= dayStart).count());
            o.addProperty("totalOnline", online / 60_000);
            o.addProperty("totalTodayOnline", p.get("online").getAsBoolean()
                    ? (System.currentTimeMillis() - Math.max(dayStart, p.get("since").getAsLong())) / 60_000 : 0);
            o.add("areaCode", user.get("areaCode"));
            o.addProperty("lat", StubServer.num(p, "lat"));
            o.addProperty("lng", StubServer.num(p, "lng"));
            return o;
        });
        publishRoutes();
        takeRoutes();
        afterRoutes();
    }

    private void publishRoutes() {
        s.route("POST", "/order/publish/task/order", r -> {
            JsonObject user = s.user(r);
            long me = user.get("id").getAsLong();
            if (progress(me) != null) throw new StubServer.Refusal(400, "您有进行中的订单");
            long skillId = r.integer("skillId", 0);
            JsonObject category = s.skills.category(skillId);
            if (category == null) throw new StubServer.Refusal(404, "技能不存在");
            List<String> contentNames = new ArrayList<>();
            List<Long> contentIds = new ArrayList<>();
            JsonElement content = r.params.get("skillContentId");
            if (content != null) {
                for (String id : (content.isJsonArray() ? content.toString().replaceAll("[\\[\\]\"]", "") : content.getAsString()).split(",")) {
                    if (!id.trim().matches("\\d+")) continue;
                    JsonObject sub = s.skills.find(Long.parseLong(id.trim()));
                    if (sub == null) throw new StubServer.Refusal(404, "服务内容不存在");
                    contentIds.add(Long.parseLong(id.trim()));
                    contentNames.add(sub.get("skillName").getAsString());
                }
            }
            JsonObject address = s.addresses.get((long) r.integer("userAddressId", 0));
            if (address == null || address.get("userId").getAsLong() != me) throw new StubServer.Refusal(400, "请选择服务地址");
            JsonObject o = new JsonObject();
            long id = s.newId();
            o.addProperty("id", id);
            o.addProperty("skillId", skillId);
            o.add("skillName", category.get("skillName"));
            o.addProperty("skillContentId", contentIds.toString());
            o.addProperty("skillContentName", String.join(",", contentNames));
            o.add("icon", category.get("skillIcon"));
            o.addProperty("type", r.integer("type", 1));
            o.addProperty("status", 0);
            o.addProperty("address", StubServer.str(address, "address"));
            o.add("areaCode", address.has("areaCode") ? address.get("areaCode") : user.get("areaCode"));
            o.add("customerName", address.has("name") ? address.get("name") : user.get("name"));
            o.add("customerMobile", address.has("mobile") ? address.get("mobile") : user.get("loginName"));
            o.addProperty("lat", r.params.has("lat") ? StubServer.num(r.params, "lat") : StubServer.num(address, "lat"));
            o.addProperty("lng", r.params.has("lng") ? StubServer.num(r.params, "lng") : StubServer.num(address, "lng"));
            o.addProperty("createTime", System.currentTimeMillis());
            o.addProperty("createUserId", me);
            o.addProperty("acceptUserId", 0);
            o.addProperty("acceptTime", 0);
            o.addProperty("payMoney", Double.parseDouble(s.settings.getOrDefault("order_fee", "1")));
            o.addProperty("offline", 0);
            o.addProperty("appeal", 0);
            o.addProperty("inHall", false);
            o.addProperty("hallUntil", 0);
            o.addProperty("deadline", System.currentTimeMillis() + WAITING);
            o.addProperty("autoHandoverCountdownTime", 0);
            orders.put(id, o);
            for (Map.Entry<Long, JsonObject> p : providers.entrySet()) {
                if (p.getKey() != me && p.getValue().get("online").getAsBoolean() && serves(p.getKey(), o, false)) {
                    s.inbox.notifyOrder(p.getKey(), 6, "新订单", o.get("skillName").getAsString() + " " + o.get("address").getAsString(), detail(o));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("id", o.get("id"));
            answer.add("skillName", o.get("skillName"));
            answer.add("skillContentName", o.get("skillContentName"));
            answer.add("address", o.get("address"));
            answer.add("waitingTime", o.get("deadline"));
            return answer;
        });
        s.route("GET", "/order/progress", r -> {
            JsonObject o = progress(s.userId(r));
            if (o == null) return null;
            JsonObject a = new JsonObject();
            a.add("id", o.get("id"));
            a.add("status", o.get("status"));
            return a;
        });
        s.route("PUT", "/order/cancel/task/order/{id}", r -> {
            JsonObject o = own(r);
            if (o.get("status").getAsInt() != 0) throw new StubServer.Refusal(400, "订单已被接单，不能取消");
            o.addProperty("status", 3);
            o.addProperty("inHall", false);
            return null;
        });
        s.route("PUT", "/order/countDown/{id}", r -> {
            JsonObject o = own(r);
            if (o.get("status").getAsInt() != 0) throw new StubServer.Refusal(400, "订单不在等待中");
            o.addProperty("deadline", System.currentTimeMillis() + WAITING);
            return null;
        });
        s.route("GET", "/order/transfer/time/list", r -> {
            JsonArray list = new JsonArray();
            for (String h : s.settings.getOrDefault("transfer_hours", "1,2,4,8,12,24").split(",")) list.add(Integer.parseInt(h.trim()));
            return list;
        });
        s.route("POST", "/order/transfer/to/task/hall", r -> {
            JsonObject o = own(r, r.integer("id", 0));
            if (o.get("status").getAsInt() != 0) throw new StubServer.Refusal(400, "订单不在等待中");
            int hour = r.integer("hour", 0);
            if (hour <= 0) throw new StubServer.Refusal(400, "请选择时长");
            o.addProperty("inHall", true);
            o.addProperty("hallUntil", System.currentTimeMillis() + hour * 3_600_000L);
            return null;
        });
        s.route("PUT", "/order/cancel/transfer/to/task/hall/{id}", r -> {
            JsonObject o = own(r);
            o.addProperty("inHall", false);
            return null;
        });
        s.route("POST", "/order/task/hall/order/list", r -> {
            Long me = s.viewer(r);
            JsonObject c = r.params.has("condition") && r.params.get("condition").isJsonObject()
                    ? r.params.getAsJsonObject("condition") : r.params;
            double lat = StubServer.num(c, "lat"), lng = StubServer.num(c, "lng");
            JsonArray list = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonObject o : orders.values()) {
                if (o.get("status").getAsInt() != 0 || !o.get("inHall").getAsBoolean() || o.get("hallUntil").getAsLong() < now) continue;
                JsonObject x = new JsonObject();
                x.add("id", o.get("id"));
                x.add("skillName", o.get("skillName"));
                x.add("skillContentName", o.get("skillContentName"));
                x.addProperty("distanceMeter", distance(lat, lng, StubServer.num(o, "lat"), StubServer.num(o, "lng")));
                x.addProperty("txtTime", (o.get("hallUntil").getAsLong() - now) / 60_000 + "分钟");
                x.addProperty("allowCancel", me != null && o.get("createUserId").getAsLong() == me);
                x.add("payMoney", o.get("payMoney"));
                list.add(x);
            }
            return VideoRoutes.page(r, list);
        });
        s.route("GET", "/order/matching/offlineLabor/{id}", r -> {
            JsonObject o = own(r);
            JsonArray list = new JsonArray();
            for (JsonObject u : s.users.values()) {
                long uid = u.get("id").getAsLong();
                if (uid == o.get("createUserId").getAsLong() || provider(uid).get("online").getAsBoolean()) continue;
                if (!serves(uid, o, false)) continue;
                JsonObject w = new JsonObject();
                w.add("id", u.get("id"));
                w.add("name", u.get("name"));
                w.add("phone", u.get("loginName"));
                w.add("headUrl", u.get("headUrl"));
                w.addProperty("province", "");
                w.addProperty("city", "");
                w.addProperty("area", StubServer.str(u, "address") == null ? "" : StubServer.str(u, "address"));
                w.add("fansNum", u.get("fansNum"));
                w.addProperty("skillNum", s.skills.names(uid).size());
                w.addProperty("identityType", StubServer.mainRole(u));
                w.addProperty("crownStatus", System.currentTimeMillis() - StubServer.num(u, "crownTime") < 365 * 24 * 3600 * 1000L); // a year from its purchase
                w.addProperty("skillSubtypeName", o.get("skillContentName").getAsString());
                list.add(w);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("tips", list.size() == 0 ? "暂无匹配的线下师傅" : "为您匹配到" + list.size() + "位线下师傅");
            if (list.size() > 0) answer.add("offlineLaborList", list); // none found: only the tips
            return answer;
        });
        s.route("POST", "/order/sms/offline/labor", r -> {
            long me = s.userId(r);
            JsonObject content = s.decrypt(r);
            String phone = StubServer.phone(content);
            long orderId = (long) StubServer.num(content, "orderNo");
            JsonObject o = orders.get(orderId);
            if (o == null || o.get("createUserId").getAsLong() != me) throw new StubServer.Refusal(404, "订单不存在");
            JsonObject worker = s.userByPhone(phone);
            if (worker == null || !serves(worker.get("id").getAsLong(), o, false)) {
                throw new StubServer.Refusal(400, "该师傅不能接此订单");
            }
            if (texted.contains(orderId + ":" + phone)) throw new StubServer.Refusal(400, "已通知过该师傅");
            texted.add(orderId + ":" + phone);
            System.out.println("[sms stand-in] order " + orderId + " (" + o.get("skillName").getAsString() + ") to " + phone);
            s.inbox.notifyOrder(worker.get("id").getAsLong(), 3, "新订单", o.get("skillName").getAsString() + " " + o.get("address").getAsString(), detail(o));
            return "已通知";
        });
        s.route("POST", "/demand/hot/spot", r -> {
            String city = r.str("cityCode");
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject o : orders.values()) {
                String area = StubServer.str(o, "areaCode");
                if (area == null || (city != null && !city.isEmpty() && !area.startsWith(city.substring(0, Math.min(4, city.length()))))) continue;
                counts.merge(area, 1, Integer::sum);
            }
            JsonArray list = new JsonArray();
            counts.forEach((area, n) -> {
                JsonObject x = new JsonObject();
                x.addProperty("area", area);
                x.addProperty("orderCount", n);
                list.add(x);
            });
            return list;
        });
    }

    private void takeRoutes() {
        s.route("GET", "/order/if/have/skill", r -> {
            long me = s.userId(r);
            JsonObject o = order(r.integer("id", 0));
            return serves(me, o, true);
        });
        s.route("POST", "/order/task/order/payment", r -> {
            JsonObject user = s.user(r);
            long me = user.get("id").getAsLong();
            JsonObject o = order(r.integer("orderId", 0));
            StubServer.Envelope taken = takeable(o, me);
            if (taken != null) return taken;
            return s.wallet.pay(r, user, o.get("payMoney").getAsDouble(), r.integer("payMethod", 0), "接单信息费", 8, p -> {
                if (o.get("status").getAsInt() != 0) throw new StubServer.Refusal(400, "订单已被接走");
                o.addProperty("paidBy", me);
            });
        });
        s.route("PUT", "/order/confirm/accept/order", r -> {
            JsonObject user = s.user(r);
            long me = user.get("id").getAsLong();
            JsonObject o = order(r.integer("id", 0));
            StubServer.Envelope taken = takeable(o, me);
            if (taken != null) return taken;
            if (o.get("payMoney").getAsDouble() > 0 && StubServer.num(o, "paidBy") != me) throw new StubServer.Refusal(400, "请先支付信息费");
            o.addProperty("status", 1);
            o.addProperty("acceptUserId", me);
            o.addProperty("acceptTime", System.currentTimeMillis());
            o.addProperty("inHall", false);
            StubServer.copy(r.params, o, "acceptLat", "acceptLng");
            if (r.params.has("lat")) o.addProperty("acceptLat", StubServer.num(r.params, "lat"));
            if (r.params.has("lng")) o.addProperty("acceptLng", StubServer.num(r.params, "lng"));
            s.inbox.notifyOrder(o.get("createUserId").getAsLong(), 2, "订单已被接单", user.get("name").getAsString() + "接了您的订单", detail(o));
            return null;
        });
    }

    private void afterRoutes() {
        s.route("GET", "/order/task/order/details/{id}", r -> {
            long me = s.userId(r);
            JsonObject o = order(StubServer.parseId(r.vars.get("id")));
            if (o.get("createUserId").getAsLong() != me && acceptor(o) != me && o.get("status").getAsInt() != 0) {
                throw new StubServer.Refusal(403, "无权查看该订单");
            }
            return detail(o);
        });
        s.route("POST", "/order/mine/task/order/list", r -> {
            long me = s.userId(r);
            JsonObject c = r.params.has("condition") && r.params.get("condition").isJsonObject()
                    ? r.params.getAsJsonObject("condition") : r.params;
            int type = (int) StubServer.num(c, "type");
            List<JsonObject> all = new ArrayList<>(orders.values());
            JsonArray list = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i);
                boolean mine = o.get("createUserId").getAsLong() == me, took = acceptor(o) == me;
                if (type == 1 ? !mine : type == 2 ? !took : !(mine || took)) continue;
                list.add(o);
            }
            return VideoRoutes.page(r, list);
        });
        s.route("PUT", "/order/offline/{id}", r -> {
            JsonObject o = own(r);
            int status = o.get("status").getAsInt();
            if (status != 0 && status != 1) throw new StubServer.Refusal(400, "订单状态不能变更");
            o.addProperty("status", 2);
            o.addProperty("offline", 1);
            o.addProperty("inHall", false);
            return null;
        });
        s.route("PUT", "/order/complete/handover/{id}", r -> {
            long me = s.userId(r);
            JsonObject o = order(StubServer.parseId(r.vars.get("id")));
            // The publisher confirms the hand-over on the worker's information screen (the worker may too).
            if (acceptor(o) != me && o.get("createUserId").getAsLong() != me) throw new StubServer.Refusal(403, "不是您的订单");
            if (o.get("status").getAsInt() != 1) throw new StubServer.Refusal(400, "订单不在进行中");
            o.addProperty("status", 2);
            o.addProperty("autoHandoverCountdownTime", System.currentTimeMillis() + HANDOVER);
            long other = acceptor(o) == me ? o.get("createUserId").getAsLong() : acceptor(o);
            s.inbox.notifyOrder(other, 2, "订单已完成", "订单已完成交接，请评价", detail(o));
            return null;
        });
        s.route("PUT", "/order/comment", r -> {
            JsonObject o = own(r, r.integer("id", 0));
            if (o.get("status").getAsInt() != 2) throw new StubServer.Refusal(400, "订单未完成，不能评价");
            StubServer.copy(r.params, o, "orderPrice", "comment", "commentContent", "commentImgs", "commentScore");
            o.addProperty("status", 4);
            if (acceptor(o) != 0) s.inbox.notify(acceptor(o), 3, "收到评价", "发布方评价了您的服务");
            return null;
        });
        s.route("PUT", "/order/appeal", r -> {
            JsonObject o = own(r, r.integer("orderNo", 0));
            if (o.get("status").getAsInt() == 3) throw new StubServer.Refusal(400, "已取消的订单不能申诉");
            StubServer.copy(r.params, o, "appealContent", "appealImgs");
            o.addProperty("appeal", 1);
            return null;
        });
        s.route("PUT", "/order/complaint", r -> {
            JsonObject o = own(r, r.integer("id", 0));
            o.addProperty("complaint", String.valueOf(r.str("complaint")));
            o.addProperty("appeal", 1);
            return null;
        });
    }

    /** null when the user may take the order, else the envelope the app reads as "taken by someone else". */
    private StubServer.Envelope takeable(JsonObject o, long me) throws StubServer.Refusal {
        if (o.get("createUserId").getAsLong() == me) throw new StubServer.Refusal(400, "不能接自己的订单");
        if (o.get("status").getAsInt() != 0 || (acceptor(o) != 0 && acceptor(o) != me)
                || (StubServer.num(o, "paidBy") != 0 && StubServer.num(o, "paidBy") != me)) {
            return new StubServer.Envelope(StubServer.ORDER_TAKEN, "订单已被其他人接走", null);
        }
        if (!serves(me, o, true)) throw new StubServer.Refusal(400, "您没有该订单所需的技能");
        return null;
    }

    /**
     * Whether the user has the order's skill: its category, or one of the sub-skills the order asks for; bought (to take
     * the order), or also among the local-labor skills (to be told of it).
     */
    private boolean serves(long user, JsonObject o, boolean bought) {
        java.util.function.LongPredicate has = skill -> bought ? s.skills.canServe(user, skill) : s.skills.canServeLocally(user, skill);
        if (has.test(o.get("skillId").getAsLong())) return true;
        for (String id : o.get("skillContentId").getAsString().replaceAll("[\\[\\] ]", "").split(",")) {
            if (id.matches("\\d+") && has.test(Long.parseLong(id))) return true;
        }
        return false;
    }

    /** {taskOrderDTO, acceptUserInfo, publishUserInfo}. */
    JsonObject detail(JsonObject o) {
        JsonObject answer = new JsonObject();
        answer.add("taskOrderDTO", o.deepCopy());
        JsonObject publisher = s.users.get(o.get("createUserId").getAsLong());
        if (publisher != null) {
            JsonObject p = new JsonObject();
            p.add("name", publisher.get("name"));
            p.add("headUrl", publisher.get("headUrl"));
            p.add("mobile", o.get("customerMobile"));
            p.add("lat", o.get("lat"));
            p.add("lng", o.get("lng"));
            answer.add("publishUserInfo", p);
        }
        JsonObject taker = s.users.get(acceptor(o));
        if (taker != null) {
            long id = taker.get("id").getAsLong();
            JsonObject a = new JsonObject();
            a.add("id", taker.get("id"));
            a.add("name", taker.get("name"));
            a.add("headUrl", taker.get("headUrl"));
            a.add("mobile", taker.get("loginName"));
            a.add("userRole", taker.get("userRole"));
            a.addProperty("totalOrder", accepted(id));
            a.addProperty("serviceRating", rating(id));
            double lat = o.has("acceptLat") ? StubServer.num(o, "acceptLat") : StubServer.num(provider(id), "lat");
            double lng = o.has("acceptLng") ? StubServer.num(o, "acceptLng") : StubServer.num(provider(id), "lng");
            a.addProperty("lat", lat);
            a.addProperty("lng", lng);
            a.addProperty("distanceMeter", distance(lat, lng, StubServer.num(o, "lat"), StubServer.num(o, "lng")));
            answer.add("acceptUserInfo", a);
        }
        return answer;
    }

    /** The user's published order that is waiting or in progress, or null. */
    private JsonObject progress(long user) {
        for (JsonObject o : orders.values()) {
            if (o.get("createUserId").getAsLong() == user && o.get("status").getAsInt() <= 1) return o;
        }
        return null;
    }

    JsonObject provider(long user) {
        return providers.computeIfAbsent(user, k -> {
            JsonObject p = new JsonObject();
            p.addProperty("online", false);
            p.addProperty("since", 0L);
            p.addProperty("totalOnline", 0L);
            return p;
        });
    }

    private static long acceptor(JsonObject o) {
        return o.get("acceptUserId").getAsLong();
    }

    /** Orders the user has taken. */
    int accepted(long user) {
        return (int) orders.values().stream().filter(o -> acceptor(o) == user).count();
    }

    /** The average review score of the user's taken orders (5 before any review). */
    float rating(long user) {
        double sum = 0;
        int n = 0;
        for (JsonObject o : orders.values()) {
            if (acceptor(o) == user && o.has("commentScore")) {
                sum += StubServer.num(o, "commentScore");
                n++;
            }
        }
        return n == 0 ? 5f : (float) (Math.round(sum / n * 10) / 10.0);
    }

    private JsonObject order(long id) throws StubServer.Refusal {
        JsonObject o = orders.get(id);
        if (o == null) throw new StubServer.Refusal(404, "订单不存在");
        return o;
    }

    private JsonObject own(StubServer.Request r) throws StubServer.Refusal {
        return own(r, StubServer.parseId(r.vars.get("id")));
    }

    /** The order, when the token user published it. */
    private JsonObject own(StubServer.Request r, long id) throws StubServer.Refusal {
        long me = s.userId(r);
        JsonObject o = order(id);
        if (o.get("createUserId").getAsLong() != me) throw new StubServer.Refusal(403, "不是您发布的订单");
        return o;
    }

    /** Metres between two points (haversine); 0 when either is unknown (0, 0). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        if ((lat1 == 0 && lng1 == 0) || (lat2 == 0 && lng2 == 0)) return 0;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
