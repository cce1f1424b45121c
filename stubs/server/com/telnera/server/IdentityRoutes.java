// Part of the server stand-in (see StubServer): verification applications (real name / worker, company, merchant,
// city agent) with their review state (verifiesStatus 0 pending, 1 approved, 2 rejected: applications stay
// pending until the operators review them in their back office, which is not part of the app), the company
// publicity page and the worker ID card.
package com.telnera.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class IdentityRoutes {
    private final StubServer s;
    /** kind ("worker", "company", "business", "agent") -> userId -> application fields + verifiesStatus. */
    final Map<String, Map<Long, JsonObject>> applications = new HashMap<>();

    IdentityRoutes(StubServer server) {
        s = server;
        s.route("GET", "/identity/user/userVerified", r -> verified(s.userId(r)));
        s.route("GET", "/identity/realName/info", r -> get("worker", s.userId(r)));
        s.route("POST", "/identity/realName/apply", r -> apply(r, "worker", "cardObverse", "cardReverse", "personPhotos",
                "name", "cardName", "cardNum", "idnumber", "startDate", "endDate", "phone"));
        s.route("POST", "/identity/company/apply", r -> apply(r, "company", "companyName", "registerNumber",
                "companyAttribute", "companyAddress", "legalPersonName", "legalPersonPhone", "description", "codeImg",
                "companyImg", "areaCode"));
        s.route("POST", "/identity/business/apply", r -> apply(r, "business", "companyName", "registerNumber",
                "businessTittle", "description", "legalPersonName", "legalPersonPhone", "companyAddress", "areaCode", "lat",
                "lng", "codeImg", "companyImg", "imgUrl"));
        s.route("POST", "/agent/submit", r -> apply(r, "agent", "cityId", "personName", "personPhone"));
        s.route("GET", "/identity/company/info", r -> get("company", s.userId(r)));
        s.route("GET", "/identity/company/getByUserId/{userId}", r -> {
            JsonObject c = get("company", StubServer.parseId(r.vars.get("userId")));
            if (c == null) throw new StubServer.Refusal(404, "该用户没有企业信息");
            return c;
        });
        s.route("GET", "/personal/user/company/myself", r -> {
            JsonObject c = get("company", s.userId(r));
            if (c == null) throw new StubServer.Refusal(404, "请先进行企业认证");
            JsonObject o = c.deepCopy();
            o.add("companyStatus", c.get("verifiesStatus"));
            return o;
        });
        s.route("POST", "/personal/user/company/edit", r -> {
            JsonObject c = get("company", s.userId(r));
            if (c == null) throw new StubServer.Refusal(404, "请先进行企业认证");
            StubServer.copy(r.params, c, "companyName", "companyTelephone", "businessTelephone", "companyUrl", "description",
                    "companyImg", "credentialImg", "showImg", "codeImg");
            c.addProperty("verifiesStatus", 0);
            return new StubServer.Envelope(StubServer.SUCCESS, "已提交审核", null);
        });
        s.route("GET", "/work/card", r -> {
            String mobile = r.str("mobile");
            JsonObject user = mobile == null ? s.user(r) : s.userByPhone(mobile);
            if (user == null) throw new StubServer.Refusal(404, "用户不存在");
            long id = user.get("id").getAsLong();
            JsonObject worker = get("worker", id);
            JsonObject o = new JsonObject();
            o.add("userId", user.get("id"));
            o.add("headUrl", user.get("headUrl"));
            o.addProperty("cardName", worker == null ? user.get("name").getAsString() : StubServer.str(worker, "name", "cardName"));
            o.addProperty("cardNum", worker == null ? "" : mask(StubServer.str(worker, "cardNum", "idnumber")));
            o.add("mobile", user.get("loginName"));
            o.addProperty("serviceRating", s.orders.rating(id));
            o.addProperty("orderSum", s.orders.accepted(id));
            o.addProperty("skillNames", String.join(",", s.skills.names(id)));
            o.addProperty("skillImageList", "");
            return o;
        });
    }

    private static String mask(String card) {
        if (card == null || card.length() < 8) return card == null ? "" : card;
        return card.substring(0, 4) + "**********" + card.substring(card.length() - 4);
    }

    JsonObject get(String kind, long user) {
        return applications.getOrDefault(kind, Map.of()).get(user);
    }

    /** {workerInfoDTO, businessInfoDTO, companyInfoDTO, agentInfoDTO}: each null when never applied. */
    JsonObject verified(long user) {
        JsonObject o = new JsonObject();
        String[][] dtos = {{"worker", "workerInfoDTO"}, {"business", "businessInfoDTO"}, {"company", "companyInfoDTO"},
                {"agent", "agentInfoDTO"}};
        for (String[] d : dtos) {
            JsonObject a = get(d[0], user);
            if (a == null) continue;
            JsonObject dto = new JsonObject();
            dto.add("verifiesStatus", a.get("verifiesStatus"));
            if (d[0].equals("worker")) dto.addProperty("cardName", StubServer.str(a, "name", "cardName"));
            if (d[0].equals("company")) dto.add("companyTelephone", a.get("companyTelephone"));
            o.add(d[1], dto);
        }
        return o;
    }

    /**
     * The operators' decision on a pending application: its state, the user's verified real name, and the review
     * result in the user's inbox (31 real name, 32 merchant, 33 company; the agent application has no message).
     */
    void review(String kind, long user, boolean approved, String reason) throws StubServer.Refusal {
        JsonObject a = get(kind, user);
        if (a == null || a.get("verifiesStatus").getAsInt() != 0) throw new StubServer.Refusal(400, "没有待审核的申请");
        a.addProperty("verifiesStatus", approved ? 1 : 2);
        a.addProperty("remarks", approved ? "" : reason);
        JsonObject u = s.users.get(user);
        String name = kind.equals("worker") ? "实名认证" : kind.equals("business") ? "商户认证" : kind.equals("company") ? "企业认证" : "城市代理";
        if (kind.equals("worker") && approved && u != null) {
            u.addProperty("isVerify", 1);
            u.addProperty("realName", StubServer.str(a, "name", "cardName"));
        }
        int type = kind.equals("worker") ? 31 : kind.equals("business") ? 32 : kind.equals("company") ? 33 : 0;
        if (type != 0) {
            s.inbox.review(user, type, approved, name + (approved ? "审核通过" : "审核未通过"),
                    approved ? "您的" + name + "已通过审核" : "您的" + name + "未通过审核：" + reason, null);
        }
    }

    /** Files (or re-files) the token user's application of this kind; it waits for review (verifiesStatus 0). */
    Object apply(StubServer.Request r, String kind, String... fields) throws StubServer.Refusal {
        JsonObject user = s.user(r);
        long id = user.get("id").getAsLong();
        JsonObject old = get(kind, id);
        if (old != null && old.get("verifiesStatus").getAsInt() == 1) throw new StubServer.Refusal(400, "已认证，无需重复提交");
        JsonObject a = new JsonObject();
        a.addProperty("id", s.newId());
        a.add("userId", user.get("id"));
        StubServer.copy(r.params, a, fields);
        if (a.size() <= 2) throw new StubServer.Refusal(400, "请填写认证资料");
        if (kind.equals("company") && !a.has("companyTelephone")) a.add("companyTelephone", a.get("legalPersonPhone"));
        a.addProperty("verifiesStatus", 0);
        a.addProperty("createTime", System.currentTimeMillis());
        applications.computeIfAbsent(kind, k -> new HashMap<>()).put(id, a);
        if (kind.equals("worker")) user.addProperty("isVerify", 0);
        s.inbox.notify(id, 3, "认证申请已提交", "您的认证资料已提交，请等待审核");
        return new StubServer.Envelope(StubServer.SUCCESS, "已提交审核", null);
    }
}
