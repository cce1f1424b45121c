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
}
