package com.telnera.server;

import com.google.gson.JsonObject;

/**
 * Test-only back office of the server stand-in for the old salesman screens: the money and the pay password a
 * merchant would have from a paid top-up, which the billing stand-ins never give. Only tests call it.
 */
public final class SalesmanDesk {
    private final StubServer server;

    public SalesmanDesk(StubServer server) {
        this.server = server;
    }

    /** Credits money to the user's balance (as a paid top-up would) and sets the pay password. */
    public void fund(String phone, double money, String payPassword) {
        synchronized (server) {
            JsonObject user = server.userByPhone(phone);
            if (user == null) throw new IllegalStateException("no user " + phone);
            server.wallet.credit(user, money, 1, null, "充值");
            user.addProperty("payPassword", payPassword);
            user.addProperty("hasPayPwd", true);
        }
    }

    public double balance(String phone) {
        synchronized (server) {
            return StubServer.num(server.userByPhone(phone), "balance");
        }
    }
}
