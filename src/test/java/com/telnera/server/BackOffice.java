package com.telnera.server;

/**
 * The operators' back office, which is not part of the app: the reviews of users' applications and share proofs.
 * Tests act as the operator here; what a review changes and the message it sends are the server's own logic.
 */
public final class BackOffice {
    private BackOffice() {
    }

    /** Reviews the pending application of this kind ("worker" real name, "business", "company") of a user. */
    public static void reviewApplication(StubServer server, String phone, String kind, boolean approved, String reason) {
        synchronized (server) {
            try {
                server.identity.review(kind, user(server, phone), approved, reason);
            } catch (StubServer.Refusal e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
    }

    /** Reviews a user's latest pending share report. */
    public static void reviewShare(StubServer server, String phone, boolean approved, String reason) {
        synchronized (server) {
            try {
                server.operations.reviewShare(user(server, phone), approved, reason);
            } catch (StubServer.Refusal e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
    }

    private static long user(StubServer server, String phone) {
        com.google.gson.JsonObject user = server.userByPhone(phone);
        if (user == null) throw new IllegalStateException("no user " + phone);
        return user.get("id").getAsLong();
    }
}
