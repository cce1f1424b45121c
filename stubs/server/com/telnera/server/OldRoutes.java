// Part of the server stand-in (see StubServer): the old Retrofit paths (net.APIFunction) that the old screens call
// and no current path serves. Their answers take the old beans' shapes (userRole an int, as in RegisterBean).
package com.telnera.server;

import com.google.gson.JsonObject;

final class OldRoutes {
    private final StubServer s;

    OldRoutes(StubServer server) {
        s = server;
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
            s.userId(r);
            String id = r.vars.get("articleId");
            for (JsonObject a : s.articles.values()) {
                if (id.equals(StubServer.str(a, "id"))) return null;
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
}
