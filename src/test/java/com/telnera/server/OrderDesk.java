package com.telnera.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashSet;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Test-side desk of the order tests: what a user brings with them before a job starts (a skill, a pay password, a
 * balance given by the tests), and the orders the server then holds, read back by id or by publisher.
 */
public final class OrderDesk {
    private OrderDesk() {
    }

    private static JsonObject user(StubServer s, String phone) {
        JsonObject u = s.userByPhone(phone);
        if (u == null) throw new AssertionError("no user " + phone);
        return u;
    }

    /** A user of this phone on the server (registered as at a first login). */
    public static void ensureUser(StubServer s, String phone) {
        synchronized (s) {
            if (s.userByPhone(phone) == null) s.register(phone);
        }
    }

    /**
     * A worker who can take orders of the skill: registered, the skill added, real-name approved (approval is the
     * operators' review, which has no screen in the app), a pay password and money in the wallet given by the tests.
     */
    public static void worker(StubServer s, String phone, String skillName, String payPassword, double money) {
        ensureUser(s, phone);
        giveSkill(s, phone, skillName);
        approveRealName(s, phone);
        if (payPassword != null) giveMoney(s, phone, payPassword, money);
    }

    /** The user's real-name application approved by the operators' review. */
    public static void approveRealName(StubServer s, String phone) {
        synchronized (s) {
            JsonObject u = user(s, phone);
            JsonObject a = new JsonObject();
            a.addProperty("id", s.newId());
            a.add("userId", u.get("id"));
            a.add("name", u.get("name"));
            a.addProperty("verifiesStatus", 1);
            s.identity.applications.computeIfAbsent("worker", k -> new java.util.HashMap<>()).put(u.get("id").getAsLong(), a);
            u.addProperty("isVerify", 1);
        }
    }

    /** The user has the sub-skill (by name) among their skills, as after adding it on the skill screen. */
    public static long giveSkill(StubServer s, String phone, String skillName) {
        synchronized (s) {
            long id = skillId(s, skillName);
            s.skills.owned.computeIfAbsent(user(s, phone).get("id").getAsLong(), k -> new HashSet<>()).add(id);
            return id;
        }
    }

    /** Id of a catalogue skill (category or sub-skill) by its name. */
    public static long skillId(StubServer s, String skillName) {
        for (JsonObject c : s.skills.catalogue.values()) {
            if (c.get("skillName").getAsString().equals(skillName)) return c.get("id").getAsLong();
            for (JsonElement e : c.getAsJsonArray("child")) {
                if (e.getAsJsonObject().get("skillName").getAsString().equals(skillName)) {
                    return e.getAsJsonObject().get("id").getAsLong();
                }
            }
        }
        throw new AssertionError("no skill " + skillName);
    }

    /** A pay password the user has set, and money in the wallet (given by the tests, not paid in). */
    public static void giveMoney(StubServer s, String phone, String payPassword, double money) {
        synchronized (s) {
            JsonObject u = user(s, phone);
            u.addProperty("payPassword", payPassword);
            u.addProperty("hasPayPwd", true);
            s.wallet.credit(u, money, 1, null, "test");
        }
    }

    public static double balance(StubServer s, String phone) {
        synchronized (s) {
            return StubServer.num(user(s, phone), "balance");
        }
    }

    /** The user's last published order, or null. */
    public static JsonObject lastOrderBy(StubServer s, String phone) {
        synchronized (s) {
            long id = user(s, phone).get("id").getAsLong();
            JsonObject last = null;
            for (JsonObject o : s.orders.orders.values()) {
                if (o.get("createUserId").getAsLong() == id) last = o;
            }
            return last == null ? null : last.deepCopy();
        }
    }

    public static JsonObject order(StubServer s, long id) {
        synchronized (s) {
            JsonObject o = s.orders.orders.get(id);
            return o == null ? null : o.deepCopy();
        }
    }

    public static long userId(StubServer s, String phone) {
        synchronized (s) {
            return user(s, phone).get("id").getAsLong();
        }
    }

    /**
     * Publishes an order as the signed-in user (token) does from the order sheet: an address, then the order for the
     * sub-skill. Answers the publish answer (the JSON SeekLaborerActivity is started with).
     */
    public static JsonObject publish(StubServer s, String token, String subSkill) {
        JsonObject list = call(s, "GET", "/user/address/list", token, null);
        long addressId;
        if (list.getAsJsonArray("data").size() == 0) {
            call(s, "POST", "/user/address/edit", token,
                    "{\"name\":\"王五\",\"mobile\":\"13800058888\",\"sex\":1,\"address\":\"和平路1号\",\"lat\":30.2,\"lng\":120.1}");
            list = call(s, "GET", "/user/address/list", token, null);
        }
        addressId = list.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
        long sub = skillId(s, subSkill);
        long category;
        synchronized (s) {
            category = s.skills.category(sub).get("id").getAsLong();
        }
        JsonObject answer = call(s, "POST", "/order/publish/task/order", token, "{\"skillId\":" + category
                + ",\"skillContentId\":[\"" + sub + "\"],\"type\":2,\"userAddressId\":" + addressId + "}");
        if (answer.get("code").getAsInt() != 200) throw new AssertionError(answer.toString());
        return answer.getAsJsonObject("data");
    }

    private static final OkHttpClient HTTP = new OkHttpClient();

    /** A call to the server with a user's token, as the app makes it; answers the envelope. */
    public static JsonObject call(StubServer s, String method, String path, String token, String json) {
        Request.Builder b = new Request.Builder().url(s.baseUrl() + path).header("token", token);
        RequestBody body = json == null ? null : RequestBody.create(MediaType.get("application/json"), json);
        b.method(method, body == null && (method.equals("POST") || method.equals("PUT")) ? RequestBody.create(MediaType.get("application/json"), "{}") : body);
        try (Response response = HTTP.newCall(b.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
