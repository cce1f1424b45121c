// Part of the server stand-in (see StubServer): the old Retrofit paths (net.APIFunction) that the old screens call
// and no current path serves. Their answers take the old beans' shapes (userRole an int, as in RegisterBean).
// The salesman feature: a merchant invites a user by phone, the invitee accepts or declines, the merchant then buys
// skill categories for the salesman (paid like the user's own skills), picks their sub-skills, removes a skill or
// the salesman.
package com.telnera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class OldRoutes {
    private final StubServer s;
    /** Salesman invitations: {id, createUserId, acceptUserId, bindUserId, identityType, status (0 open, 1 accepted,
     *  2 declined), invitationJson, createTime, updateTime}. */
    final Map<Long, JsonObject> invitations = new LinkedHashMap<>();
    /** Salesman user id -> the merchant whose salesman they are. */
    final Map<Long, Long> managerOf = new LinkedHashMap<>();
    /** Salesman user id -> userSkillId -> {userSkillId, skillParentId, subIds[], effectiveTime}. */
    final Map<Long, Map<Long, JsonObject>> managerSkills = new LinkedHashMap<>();

    OldRoutes(StubServer server) {
        s = server;
        seed();
        salesmanRoutes();
        s.route("POST", "/user/login", r -> {
            JsonObject content = s.decrypt(r);
            JsonObject user = s.userByPhone(StubServer.phone(content));
            String password = StubServer.str(content, "password", "pwd");
            if (user == null || password == null || !password.equals(StubServer.str(user, "password"))) {
                throw new StubServer.Refusal(400, "账号或密码错误");
            }
            return s.login(user);
        });
        s.route("POST", "/user/resetPassword", r -> {
            JsonObject content = s.decrypt(r);
            String phone = s.checkSmsCode(content);
            JsonObject user = s.userByPhone(phone);
            if (user == null) throw new StubServer.Refusal(404, "账号不存在");
            user.addProperty("password", password(content));
            return s.login(user);
        });
        s.route("POST", "/user/smsSign", r -> {
            JsonObject content = s.decrypt(r);
            String phone = s.checkSmsCode(content);
            if (s.userByPhone(phone) != null) throw new StubServer.Refusal(400, "该手机号已注册");
            JsonObject user = s.register(phone);
            if (StubServer.str(content, "password", "pwd") != null) user.addProperty("password", password(content));
            return s.login(user);
        });
        s.route("GET", "/user/userVerified", r -> s.identity.verified(s.userId(r)));
        s.route("POST", "/user/verified", r -> s.identity.apply(r, "worker", "cardObverse", "cardReverse", "personPhotos",
                "name", "cardName", "cardNum", "idnumber", "startDate", "endDate", "phone"));
        String[] company = {"companyName", "registerNumber", "companyAttribute", "companyAddress", "legalPersonName",
                "legalPersonPhone", "description", "codeImg", "companyImg", "imgUrl", "areaCode", "lat", "lng",
                "businessTittle", "cityId", "personName", "personPhone"};
        s.route("POST", "/company/verified", r -> s.identity.apply(r, "company", company));
        s.route("POST", "/business/verified", r -> s.identity.apply(r, "business", company));
        s.route("POST", "/agent/verified", r -> s.identity.apply(r, "agent", company));
        s.route("POST", "/upload/businessLicense", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("imgUrl", s.store(r));
            return o;
        });
        s.route("POST", "/upload/bankCard", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("imgUrl", s.store(r));
            return o;
        });
        s.route("GET", "/article/apply/{articleId}", r -> {
            long me = s.userId(r);
            String id = r.vars.get("articleId");
            for (JsonObject a : s.articles.values()) {
                if (id.equals(StubServer.str(a, "id"))) {
                    java.util.List<String> accepted = s.acceptedArticles.computeIfAbsent(me, k -> new java.util.ArrayList<>());
                    String label = a.get("label").getAsString();
                    if (!accepted.contains(label)) accepted.add(label);
                    return null;
                }
            }
            throw new StubServer.Refusal(404, "文章不存在");
        });
        s.route("GET", "/user/business/{id}", r -> {
            JsonObject user = s.users.get(StubServer.parseId(r.vars.get("id")));
            if (user == null) throw new StubServer.Refusal(404, "用户不存在");
            return StubServer.hasRole(user, 2) || StubServer.hasRole(user, 5);
        });
    }

    private static String password(JsonObject content) throws StubServer.Refusal {
        String password = StubServer.str(content, "password", "pwd");
        if (password == null || password.length() < 6) throw new StubServer.Refusal(400, "密码至少6位");
        return password;
    }
    /** The old app's own configuration: the salesman terms and the customer-service contacts. */
    private void seed() {
        JsonObject a = new JsonObject();
        a.addProperty("id", s.articles.size() + 1);
        a.addProperty("label", "business_manager");
        a.addProperty("title", "商户添加业务员条款");
        a.addProperty("content", "<p>业务员以商户名义接单，商户为其购买的技能由商户付费。</p>");
        s.articles.put("business_manager", a);
        s.settings.put("customer_service_wechat", "telnera_service");
        s.settings.put("customer_service_oicq", "800012345");
    }

    private void salesmanRoutes() {
        s.route("POST", "/user/skill/add/user/skill/invitation", r -> {
            JsonObject me = s.user(r);
            long my = me.get("id").getAsLong();
            String mobile = r.str("mobile");
            JsonObject invitee = mobile == null ? null : s.userByPhone(mobile);
            if (invitee == null) throw new StubServer.Refusal(404, "该手机号未注册");
            long id = invitee.get("id").getAsLong();
            if (id == my) throw new StubServer.Refusal(400, "不能邀请自己");
            if (managerOf.containsKey(id)) throw new StubServer.Refusal(400, "该用户已是业务员");
            for (JsonObject i : invitations.values()) {
                if (i.get("createUserId").getAsLong() == my && i.get("acceptUserId").getAsLong() == id
                        && i.get("status").getAsInt() == 0) throw new StubServer.Refusal(400, "已邀请，请等待对方同意");
            }
            JsonObject i = new JsonObject();
            i.addProperty("id", s.newId());
            i.addProperty("createUserId", my);
            i.addProperty("acceptUserId", id);
            i.addProperty("bindUserId", my);
            i.addProperty("identityType", 4);
            i.addProperty("status", 0);
            JsonObject json = new JsonObject();
            json.add("name", me.get("name"));
            json.add("mobile", me.get("loginName"));
            i.addProperty("invitationJson", json.toString());
            i.addProperty("createTime", System.currentTimeMillis());
            i.addProperty("updateTime", System.currentTimeMillis());
            invitations.put(i.get("id").getAsLong(), i);
            s.inbox.notify(id, 7, "业务员邀请", me.get("name").getAsString() + "邀请您成为TA的业务员");
            JsonObject m = s.messages.get(s.messages.size() - 1);
            m.addProperty("msgClass", 0);
            m.addProperty("extras", i.toString());
            return null;
        });
        s.route("GET", "/user/skill/invitation/list", r -> {
            long my = s.userId(r);
            JsonArray list = new JsonArray();
            for (JsonObject i : invitations.values()) {
                if (i.get("acceptUserId").getAsLong() == my) list.add(i);
            }
            return list;
        });
        s.route("GET", "/user/skill/get/invitation/status/{id}", r -> invitation(r, false));
        s.route("PUT", "/user/skill/accept/invitation/{id}/{status}", r -> {
            JsonObject i = invitation(r, true);
            String status = r.vars.get("status");
            if (!"1".equals(status) && !"2".equals(status)) throw new StubServer.Refusal(400, "参数错误");
            if (i.get("status").getAsInt() != 0) throw new StubServer.Refusal(400, "该邀请已处理");
            long invitee = i.get("acceptUserId").getAsLong();
            long merchant = i.get("createUserId").getAsLong();
            if ("1".equals(status)) {
                if (managerOf.containsKey(invitee)) throw new StubServer.Refusal(400, "您已是业务员");
                managerOf.put(invitee, merchant);
                s.users.get(invitee).addProperty("ifBusinessManager", true);
            }
            i.addProperty("status", Integer.parseInt(status));
            i.addProperty("updateTime", System.currentTimeMillis());
            s.inbox.notify(merchant, 0, "业务员邀请", s.users.get(invitee).get("name").getAsString()
                    + ("1".equals(status) ? "已同意" : "已拒绝") + "您的邀请");
            return null;
        });
        s.route("GET", "/mine/business/manager", r -> {
            long my = s.userId(r);
            long dayStart = System.currentTimeMillis() / 86_400_000L * 86_400_000L;
            JsonArray list = new JsonArray();
            managerOf.forEach((id, merchant) -> {
                if (merchant != my) return;
                JsonObject u = s.users.get(id);
                JsonObject worker = s.identity.get("worker", id);
                JsonObject o = new JsonObject();
                o.addProperty("userId", id);
                o.addProperty("cardName", worker == null ? u.get("name").getAsString() : StubServer.str(worker, "name", "cardName"));
                o.add("headUrl", u.get("headUrl"));
                o.add("mobile", u.get("loginName"));
                o.addProperty("totalOrder", s.orders.accepted(id));
                o.addProperty("totalTodayOrder", s.orders.orders.values().stream().filter(x ->
                        x.get("acceptUserId").getAsLong() == id && x.get("acceptTime").getAsLong() >= dayStart).count());
                o.addProperty("totalTodayOnline", 0);
                list.add(o);
            });
            return list;
        });
        s.route("DELETE", "/del/business/manager/{userId}", r -> {
            long salesman = mySalesman(r, r.vars.get("userId"));
            managerOf.remove(salesman);
            managerSkills.remove(salesman);
            s.users.get(salesman).addProperty("ifBusinessManager", false);
            return null;
        });
        s.route("GET", "/user/skill/added/skill/{businessManagerUserId}", r -> {
            long salesman = mySalesman(r, r.vars.get("businessManagerUserId"));
            JsonArray list = new JsonArray();
            for (JsonObject k : managerSkills.getOrDefault(salesman, Map.of()).values()) {
                JsonObject c = s.skills.catalogue.get(k.get("skillParentId").getAsLong());
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.add("userSkillId", k.get("userSkillId"));
                for (String f : new String[] {"skillName", "skillImg", "signPrice", "signPriceHalf", "signPriceMonth"}) {
                    o.add(f, c.get(f));
                }
                o.add("effectiveTime", k.get("effectiveTime"));
                JsonArray child = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("child")) {
                    JsonObject x = new JsonObject();
                    x.add("id", e.getAsJsonObject().get("id"));
                    x.add("skillName", e.getAsJsonObject().get("skillName"));
                    x.addProperty("added", k.getAsJsonArray("subIds").contains(e.getAsJsonObject().get("id")));
                    child.add(x);
                }
                o.add("child", child);
                list.add(o);
            }
            return list;
        });
        s.route("GET", "/user/skill/not/added/skill/{businessManagerUserId}", r -> {
            long salesman = mySalesman(r, r.vars.get("businessManagerUserId"));
            JsonArray list = new JsonArray();
            for (JsonObject c : s.skills.catalogue.values()) {
                if (given(salesman, c.get("id").getAsLong()) != null) continue;
                JsonObject o = new JsonObject();
                for (String f : new String[] {"id", "skillName", "signPrice", "signPriceHalf", "signPriceMonth"}) {
                    o.add(f, c.get(f));
                }
                o.add("skillImage", c.get("skillImage"));
                o.addProperty("ifCert", false);
                JsonArray child = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("child")) {
                    JsonObject x = new JsonObject();
                    x.add("id", e.getAsJsonObject().get("id"));
                    x.add("skillName", e.getAsJsonObject().get("skillName"));
                    child.add(x);
                }
                o.add("child", child);
                list.add(o);
            }
            return list;
        });
        s.route("POST", "/user/skill/batch/save/business/manager/", r -> {
            JsonObject me = s.user(r);
            long salesman = mySalesman(r, r.str("businessManagerUserId"));
            JsonElement orders = r.params.get("skillOrderList");
            if (orders == null || !orders.isJsonArray() || orders.getAsJsonArray().size() == 0) {
                throw new StubServer.Refusal(400, "请选择要注册技能");
            }
            Map<Long, JsonArray> chosen = new LinkedHashMap<>();
            double cost = 0;
            for (JsonElement e : orders.getAsJsonArray()) {
                long parent = (long) StubServer.num(e.getAsJsonObject(), "skillParentId");
                JsonObject c = s.skills.catalogue.get(parent);
                if (c == null) throw new StubServer.Refusal(404, "技能不存在");
                if (given(salesman, parent) != null || chosen.containsKey(parent)) {
                    throw new StubServer.Refusal(400, "该业务员已有技能" + c.get("skillName").getAsString());
                }
                chosen.put(parent, subIds(c, StubServer.str(e.getAsJsonObject(), "skillSubtypeIds")));
                cost += StubServer.num(c, "signPrice");
            }
            return s.wallet.pay(r, me, cost, r.integer("payMethod", 0), "业务员技能", 5, p -> {
                Map<Long, JsonObject> skills = managerSkills.computeIfAbsent(salesman, k -> new LinkedHashMap<>());
                String until = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365L * 86_400_000L));
                chosen.forEach((parent, subs) -> {
                    JsonObject k = new JsonObject();
                    k.addProperty("userSkillId", s.newId());
                    k.addProperty("skillParentId", parent);
                    k.add("subIds", subs);
                    k.addProperty("effectiveTime", until);
                    skills.put(k.get("userSkillId").getAsLong(), k);
                });
            });
        });
        s.route("POST", "/user/skill/business/manager/save/", r -> {
            long salesman = mySalesman(r, r.str("businessManagerUserId"));
            JsonObject k = managerSkills.getOrDefault(salesman, Map.of()).get((long) r.integer("id", 0));
            if (k == null) throw new StubServer.Refusal(404, "技能不存在");
            JsonArray subs = subIds(s.skills.catalogue.get(k.get("skillParentId").getAsLong()), r.str("skillSubtypeIds"));
            if (subs.size() == 0) throw new StubServer.Refusal(400, "请至少选择一项技能");
            k.add("subIds", subs);
            return null;
        });
        s.route("DELETE", "/user/skill/del/business/manager/skill/{id}", r -> {
            long my = s.userId(r);
            long id = StubServer.parseId(r.vars.get("id"));
            for (Map.Entry<Long, Map<Long, JsonObject>> e : managerSkills.entrySet()) {
                if (managerOf.getOrDefault(e.getKey(), 0L) == my && e.getValue().remove(id) != null) return null;
            }
            throw new StubServer.Refusal(404, "技能不存在");
        });
    }

    /** The invitation of the path's id, seen by its invitee (or, unless onlyInvitee, its sender). */
    private JsonObject invitation(StubServer.Request r, boolean onlyInvitee) throws StubServer.Refusal {
        long my = s.userId(r);
        JsonObject i = invitations.get(StubServer.parseId(r.vars.get("id")));
        if (i == null || (i.get("acceptUserId").getAsLong() != my
                && (onlyInvitee || i.get("createUserId").getAsLong() != my))) {
            throw new StubServer.Refusal(404, "邀请不存在");
        }
        return i;
    }

    /** The id of a salesman of the request's user; refused for anyone else. */
    private long mySalesman(StubServer.Request r, String id) throws StubServer.Refusal {
        long my = s.userId(r);
        long salesman = StubServer.parseId(String.valueOf(id));
        if (managerOf.getOrDefault(salesman, 0L) != my) throw new StubServer.Refusal(404, "该用户不是您的业务员");
        return salesman;
    }

    /** The salesman's skill of that category, or null. */
    private JsonObject given(long salesman, long parent) {
        for (JsonObject k : managerSkills.getOrDefault(salesman, Map.of()).values()) {
            if (k.get("skillParentId").getAsLong() == parent) return k;
        }
        return null;
    }

    /** The comma-separated sub-skill ids, each checked to belong to the category. */
    private static JsonArray subIds(JsonObject category, String csv) throws StubServer.Refusal {
        Set<Long> ids = new LinkedHashSet<>();
        for (String id : String.valueOf(csv).split(",")) {
            if (id.trim().matches("\\d+")) ids.add(Long.parseLong(id.trim()));
        }
        JsonArray subs = new JsonArray();
        for (JsonElement e : category.getAsJsonArray("child")) {
            if (ids.remove(e.getAsJsonObject().get("id").getAsLong())) subs.add(e.getAsJsonObject().get("id"));
        }
        if (!ids.isEmpty()) throw new StubServer.Refusal(400, "子技能不属于" + category.get("skillName").getAsString());
        return subs;
    }
}
