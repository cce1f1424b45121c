package com.telnera.server;

import com.google.gson.JsonObject;

/**
 * What a test gives a user directly on the server stand-in's state (test code only): wallet balance for a balance
 * payment, and a role its earlier purchase and review would have given.
 */
public final class ProfileFixtures {
    private ProfileFixtures() {
    }

    public static void giveBalance(StubServer server, String phone, double amount) {
        synchronized (server) {
            JsonObject user = server.userByPhone(phone);
            user.addProperty("balance", StubServer.num(user, "balance") + amount);
        }
    }

    /** Role codes: 2 skill worker, 3 company, 5 merchant. */
    public static void giveRole(StubServer server, String phone, int role) {
        synchronized (server) {
            StubServer.addRole(server.userByPhone(phone), role);
        }
    }

    /** A skill category the user bought earlier (with its worker role); gives the category's id. */
    public static long giveSkill(StubServer server, String phone, String categoryName) {
        synchronized (server) {
            JsonObject user = server.userByPhone(phone);
            long me = user.get("id").getAsLong();
            for (JsonObject c : server.skills.catalogue.values()) {
                if (c.get("skillName").getAsString().equals(categoryName)) {
                    server.skills.owned.computeIfAbsent(me, k -> new java.util.HashSet<>()).add(c.get("id").getAsLong());
                    StubServer.addRole(user, 2);
                    return c.get("id").getAsLong();
                }
            }
            throw new IllegalArgumentException(categoryName);
        }
    }

    /** The pay password the user set earlier (SetPayPwdActivity's result). */
    public static void givePayPassword(StubServer server, String phone, String password) {
        synchronized (server) {
            JsonObject user = server.userByPhone(phone);
            user.addProperty("payPassword", password);
            user.addProperty("hasPayPwd", true);
        }
    }
}
