package com.telnera.server;

/** What a video test gives a user directly on the server stand-in (test code only): a role its earlier purchase and review would have given. */
public final class VideoFixtures {
    private VideoFixtures() {
    }

    /** Role codes: 2 skill worker, 3 company, 5 merchant. */
    public static void giveRole(StubServer server, String phone, int role) {
        synchronized (server) {
            StubServer.addRole(server.userByPhone(phone), role);
        }
    }
}
