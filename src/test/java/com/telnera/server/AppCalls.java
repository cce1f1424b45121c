package com.telnera.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnera.utils.MMKVUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import java.io.UncheckedIOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Calls from a test to the server endpoints the app uses, as the logged-in user (the token the app holds). */
public final class AppCalls {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private AppCalls() {
    }

    /** GET path (with its query) and the envelope's data. */
    public static JsonElement get(StubServer server, String path) {
        return call(new Request.Builder().url(server.baseUrl() + path).get(), path);
    }

    /** POST a JSON body and the envelope's data. */
    public static JsonElement post(StubServer server, String path, JsonObject body) {
        return call(new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())), path);
    }

    /** Uploads an image as the app's image uploads do; its address on the server. */
    public static String uploadImage(StubServer server, String name, byte[] bytes) {
        RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("image", name, RequestBody.create(MediaType.parse("image/png"), bytes)).build();
        return call(new Request.Builder().url(server.baseUrl() + "/upload/img").post(body), "/upload/img").getAsString();
    }

    /** Has the server text an SMS code to this phone, as the app's send-code buttons do; the code the server sent. */
    public static String sendSmsCode(StubServer server, String phone) {
        try {
            String key = post(server, "/sms/captcha/key", new JsonObject()).getAsString();
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key))));
            JsonObject captcha = new JsonObject();
            captcha.addProperty("phone", phone);
            captcha.addProperty("type", 1);
            captcha.addProperty("time", System.currentTimeMillis());
            JsonObject body = new JsonObject();
            body.addProperty("content", Base64.getEncoder().encodeToString(
                    cipher.doFinal(captcha.toString().getBytes(StandardCharsets.UTF_8))));
            post(server, "/sms/captcha", body);
            return server.lastSmsCode(phone);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonElement call(Request.Builder builder, String path) {
        builder.header("token", MMKVUtil.getString("TOKEN", ""));
        try (Response response = HTTP.newCall(builder.build()).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (!response.isSuccessful()) throw new IllegalStateException(path + ": " + envelope.get("msg").getAsString());
            return envelope.get("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
