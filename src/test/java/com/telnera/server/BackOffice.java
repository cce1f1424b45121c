package com.telnera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnera.AppTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The operators' back office, which is not part of the app, and what a paid purchase would have given (the billing
 * stand-ins never pay): reviews of users' applications and share proofs, a balance, a pay password, an approved
 * real-name check, skills, roles, a store, paid publishing; and the orders the server then holds, read back by id or
 * by publisher. Tests act as the operator here (test code only; the app's own screens never reach it); what a review
 * changes and the message it sends are the server's own logic.
 */
public final class BackOffice {
    private final StubServer server;

    public BackOffice(StubServer server) {
        this.server = server;
    }

    private JsonObject user(String phone) {
        JsonObject user = server.userByPhone(phone);
        if (user == null) throw new IllegalStateException("no user " + phone);
        return user;
    }

    /** A user of this phone on the server (registered as at a first login). */
    public void ensureUser(String phone) {
        synchronized (server) {
            if (server.userByPhone(phone) == null) server.register(phone);
        }
    }

    public long userId(String phone) {
        synchronized (server) {
            return user(phone).get("id").getAsLong();
        }
    }

    // ---------------------------------------------------------------- reviews

    /** Reviews the pending application of this kind ("worker" real name, "business", "company") of a user. */
    public void reviewApplication(String phone, String kind, boolean approved, String reason) {
        synchronized (server) {
            try {
                server.identity.review(kind, userId(phone), approved, reason);
            } catch (StubServer.Refusal e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
    }

    /** Reviews a user's latest pending share report. */
    public void reviewShare(String phone, boolean approved, String reason) {
        synchronized (server) {
            try {
                server.operations.reviewShare(userId(phone), approved, reason);
            } catch (StubServer.Refusal e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
    }

    /** Approves the user's real-name check (files one first when there is none). */
    public void approveRealName(String phone, String name) {
        synchronized (server) {
            JsonObject user = user(phone);
            long id = user.get("id").getAsLong();
            JsonObject a = server.identity.get("worker", id);
            if (a == null) {
                a = new JsonObject();
                a.addProperty("id", server.newId());
                a.addProperty("userId", id);
                a.addProperty("name", name);
                server.identity.applications.computeIfAbsent("worker", k -> new HashMap<>()).put(id, a);
            }
            a.addProperty("verifiesStatus", 1);
            user.addProperty("isVerify", 1);
            user.addProperty("realName", name);
        }
    }

    // ---------------------------------------------------------------- wallet

    /** Credits money to the user's balance, logged as a platform reward (bill type 14). */
    public void credit(String phone, double money) {
        synchronized (server) {
            server.wallet.credit(user(phone), money, 14, null, "平台奖励");
        }
    }

    /** Sets the user's pay password (SetPayPwdActivity's result). */
    public void payPassword(String phone, String password) {
        synchronized (server) {
            JsonObject user = user(phone);
            user.addProperty("payPassword", password);
            user.addProperty("hasPayPwd", true);
        }
    }

    public double balance(String phone) {
        synchronized (server) {
            return StubServer.num(user(phone), "balance");
        }
    }

    /** Binds a payout account (2 Alipay, 3 bank card) to the user, as the default when it is the first. */
    public void account(String phone, int type, String name, String num, String bank) {
        synchronized (server) {
            JsonObject user = user(phone);
            long id = server.newId();
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            a.add("userId", user.get("id"));
            a.addProperty("accountType", type);
            a.addProperty("accountName", name);
            a.addProperty("accountNum", num);
            a.addProperty("bank", bank);
            a.addProperty("subBank", bank == null ? null : bank + "支行");
            a.addProperty("ifDefault", accounts(phone).isEmpty());
            server.wallet.accounts.put(id, a);
        }
    }

    /** The user's payments (payNo -> paid) and payout accounts, as the server holds them. */
    public List<JsonObject> payments(String phone) {
        synchronized (server) {
            long id = user(phone).get("id").getAsLong();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : server.wallet.payments.values()) if (p.get("userId").getAsLong() == id) list.add(p.deepCopy());
            return list;
        }
    }

    public List<JsonObject> accounts(String phone) {
        synchronized (server) {
            long id = user(phone).get("id").getAsLong();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : server.wallet.accounts.values()) if (a.get("userId").getAsLong() == id) list.add(a.deepCopy());
            return list;
        }
    }

    public List<JsonObject> withdrawals(String phone) {
        synchronized (server) {
            long id = user(phone).get("id").getAsLong();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : server.wallet.withdrawals) if (w.get("userId").getAsLong() == id) list.add(w.deepCopy());
            return list;
        }
    }

    // ---------------------------------------------------------------- what a purchase and review give

    /** Marks the user as having paid for publishing (what a paid skill purchase does). */
    public void paid(String phone) {
        synchronized (server) {
            user(phone).addProperty("paymentStatus", true);
        }
    }

    /** Role codes: 2 skill worker, 3 company, 5 merchant. */
    public void giveRole(String phone, int role) {
        synchronized (server) {
            StubServer.addRole(user(phone), role);
        }
    }

    /** The user has the skill (a category or a sub-skill, by name) among their skills, as after buying it; its id. */
    public long giveSkill(String phone, String skillName) {
        synchronized (server) {
            long id = skillId(skillName);
            server.skills.owned.computeIfAbsent(user(phone).get("id").getAsLong(), k -> new HashSet<>()).add(id);
            return id;
        }
    }

    /** Id of a catalogue skill (category or sub-skill) by its name. */
    public long skillId(String skillName) {
        for (JsonObject c : server.skills.catalogue.values()) {
            if (c.get("skillName").getAsString().equals(skillName)) return c.get("id").getAsLong();
            for (JsonElement e : c.getAsJsonArray("child")) {
                if (e.getAsJsonObject().get("skillName").getAsString().equals(skillName)) {
                    return e.getAsJsonObject().get("id").getAsLong();
                }
            }
        }
        throw new AssertionError("no skill " + skillName);
    }

    /** Dates the user's crown back, as bought so many days ago. */
    public void crownBought(String phone, int daysAgo) {
        synchronized (server) {
            user(phone).addProperty("crownTime", System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000L);
        }
    }

    /** The invitee signed up with the inviter's invite code. */
    public void invited(String inviterPhone, String inviteePhone) {
        synchronized (server) {
            user(inviteePhone).add("inviterId", user(inviterPhone).get("id"));
        }
    }

    /** A merchant whose verification passed and entry fee is paid, with the store the review opened; gives its id. */
    public long giveStore(String phone, String name, String address) {
        synchronized (server) {
            JsonObject user = user(phone);
            StubServer.addRole(user, 5);
            user.addProperty("paymentStatus", true);
            JsonObject store = server.stores.mine(user, true);
            store.addProperty("businessName", name);
            store.addProperty("address", address);
            store.addProperty("lat", 30.51);
            store.addProperty("lng", 114.40);
            return store.get("id").getAsLong();
        }
    }

    // ---------------------------------------------------------------- orders

    /**
     * A worker who can take orders of the skill: registered, the skill added, real-name approved (approval is the
     * operators' review, which has no screen in the app), a pay password and money in the wallet given by the tests.
     */
    public void worker(String phone, String skillName, String payPassword, double money) {
        ensureUser(phone);
        giveSkill(phone, skillName);
        approveRealName(phone, user(phone).get("name").getAsString());
        if (payPassword != null) {
            payPassword(phone, payPassword);
            credit(phone, money);
        }
    }

    /** The user's last published order, or null. */
    public JsonObject lastOrderBy(String phone) {
        synchronized (server) {
            long id = user(phone).get("id").getAsLong();
            JsonObject last = null;
            for (JsonObject o : server.orders.orders.values()) {
                if (o.get("createUserId").getAsLong() == id) last = o;
            }
            return last == null ? null : last.deepCopy();
        }
    }

    public JsonObject order(long id) {
        synchronized (server) {
            JsonObject o = server.orders.orders.get(id);
            return o == null ? null : o.deepCopy();
        }
    }

    /**
     * Publishes an order as the signed-in user (token) does from the order sheet: an address, then the order for the
     * sub-skill. Answers the publish answer (the JSON SeekLaborerActivity is started with).
     */
    public JsonObject publish(String token, String subSkill) {
        JsonArray list = AppTest.call("GET", "/user/address/list", token, null).getAsJsonArray();
        if (list.size() == 0) {
            AppTest.call("POST", "/user/address/edit", token, AppTest.json(
                    "{\"name\":\"王五\",\"mobile\":\"13800058888\",\"sex\":1,\"address\":\"和平路1号\",\"lat\":30.2,\"lng\":120.1}"));
            list = AppTest.call("GET", "/user/address/list", token, null).getAsJsonArray();
        }
        long addressId = list.get(0).getAsJsonObject().get("id").getAsLong();
        long sub = skillId(subSkill);
        long category;
        synchronized (server) {
            category = server.skills.category(sub).get("id").getAsLong();
        }
        return AppTest.call("POST", "/order/publish/task/order", token, AppTest.json("{\"skillId\":" + category
                + ",\"skillContentId\":[\"" + sub + "\"],\"type\":2,\"userAddressId\":" + addressId + "}")).getAsJsonObject();
    }

    /** The worker (signed in with this token) pays the order's fee from the balance and accepts it. */
    public void take(String token, long orderId, String payPassword) {
        AppTest.call("POST", "/order/task/order/payment", token, AppTest.json(
                "{\"orderId\":" + orderId + ",\"payMethod\":1,\"paymentPassword\":\"" + payPassword + "\",\"entrance\":1}"));
        AppTest.call("PUT", "/order/confirm/accept/order", token, AppTest.json("{\"id\":" + orderId + ",\"entrance\":1}"));
    }
}
