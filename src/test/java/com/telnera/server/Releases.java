package com.telnera.server;

import com.google.gson.JsonObject;

/** The release desk of the server stand-in (no app screen publishes a version): tests publish one and take it back. */
public final class Releases {
    private Releases() {
    }

    /** Publishes a version; gives back the one it replaces. */
    public static JsonObject publish(StubServer server, int no, String name, String description, String url) {
        synchronized (server) {
            JsonObject old = server.appVersion.deepCopy();
            server.appVersion.addProperty("no", no);
            server.appVersion.addProperty("name", name);
            server.appVersion.addProperty("description", description);
            server.appVersion.addProperty("url", url);
            return old;
        }
    }

    public static void restore(StubServer server, JsonObject old) {
        synchronized (server) {
            old.entrySet().forEach(e -> server.appVersion.add(e.getKey(), e.getValue()));
        }
    }
}
