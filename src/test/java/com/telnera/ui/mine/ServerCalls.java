package com.telnera.ui.mine;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnera.MyApplication;
import com.telnera.utils.MMKVUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Calls to the server stand-in from a test, as the logged-in user (the token the app stored). */
public final class ServerCalls {
    private ServerCalls() {
    }

    /** The envelope's data of a call; the body (JSON) is sent when not null. */
    public static JsonElement call(String method, String path, String body) {
        JsonObject envelope = envelope(method, path, body);
        return envelope.get("data");
    }

    public static JsonObject envelope(String method, String path, String body) {
        try {
            URL url = new URL(System.getProperty(MyApplication.SERVER_PROPERTY) + path);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("token", MMKVUtil.getString("TOKEN", ""));
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static JsonObject me() {
        return call("GET", "/user/info", null).getAsJsonObject();
    }
}
