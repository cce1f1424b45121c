package com.telnera.server;

import com.google.gson.JsonObject;

/**
 * Test-only back office of the server stand-in: what the operators (or a paid purchase, which the billing
 * stand-ins never give) would have done to a user: a balance, a pay password, an approved real-name check, paid
 * publishing. Only tests call it; the app's own screens never reach it.
 */
public final class WalletDesk {
    private final StubServer server;

    public WalletDesk(StubServer server) {
        this.server = server;
    }

    private JsonObject user(String phone) {
        JsonObject user = server.userByPhone(phone);
        if (user == null) throw new IllegalStateException("no user " + phone);
        return user;
    }

    /** Credits money to the user's balance, logged as a platform reward (bill type 14). */
    public void credit(String phone, double money) {
        synchronized (server) {
            server.wallet.credit(user(phone), money, 14, null, "平台奖励");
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

    public double balance(String phone) {
        synchronized (server) {
            return StubServer.num(user(phone), "balance");
        }
    }

    /** Marks the user as having paid for publishing (what a paid skill purchase does). */
    public void paid(String phone) {
        synchronized (server) {
            user(phone).addProperty("paymentStatus", true);
        }
    }

    /** Gives the user the catalogue's skill of this name (as a paid skill purchase does); its id. */
    public long ownSkill(String phone, String skillName) {
        synchronized (server) {
            long id = user(phone).get("id").getAsLong();
            for (JsonObject c : server.skills.catalogue.values()) {
                if (skillName.equals(c.get("skillName").getAsString())) {
                    server.skills.owned.computeIfAbsent(id, k -> new java.util.HashSet<>()).add(c.get("id").getAsLong());
                    return c.get("id").getAsLong();
                }
            }
            throw new IllegalArgumentException("no skill " + skillName);
        }
    }

    /** Sets the user's pay password. */
    public void payPassword(String phone, String password) {
        synchronized (server) {
            JsonObject user = user(phone);
            user.addProperty("payPassword", password);
            user.addProperty("hasPayPwd", true);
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
                server.identity.applications.computeIfAbsent("worker", k -> new java.util.HashMap<>()).put(id, a);
            }
            a.addProperty("verifiesStatus", 1);
            user.addProperty("isVerify", 1);
            user.addProperty("realName", name);
        }
    }

    /** The user's payments (payNo -> paid) and payout accounts, as the server holds them. */
    public java.util.List<JsonObject> payments(String phone) {
        synchronized (server) {
            long id = user(phone).get("id").getAsLong();
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonObject p : server.wallet.payments.values()) if (p.get("userId").getAsLong() == id) list.add(p.deepCopy());
            return list;
        }
    }

    public java.util.List<JsonObject> accounts(String phone) {
        synchronized (server) {
            long id = user(phone).get("id").getAsLong();
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonObject a : server.wallet.accounts.values()) if (a.get("userId").getAsLong() == id) list.add(a.deepCopy());
            return list;
        }
    }

    public java.util.List<JsonObject> withdrawals(String phone) {
        synchronized (server) {
            long id = user(phone).get("id").getAsLong();
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonObject w : server.wallet.withdrawals) if (w.get("userId").getAsLong() == id) list.add(w.deepCopy());
            return list;
        }
    }
}
