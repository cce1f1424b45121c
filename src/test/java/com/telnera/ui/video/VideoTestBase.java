package com.telnera.ui.video;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnera.AppTest;
import com.telnera.other.CommonConfig;
import com.telnera.utils.MMKVUtil;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowMediaPlayer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The video tests' base: calls to the server as a user (the app's logged-in one, or another signed in over HTTP the
 * way the app does it), publishing a video through the server's own endpoint, and finding a screen's fragments.
 */
public abstract class VideoTestBase extends AppTest {
    private static final OkHttpClient http = new OkHttpClient();

    /** Points the app at the server also before a run's first application starts (Robolectric makes it before the test object). */
    @BeforeClass
    public static void pointAtServer() {
        System.setProperty(com.telnera.MyApplication.SERVER_PROPERTY, server.baseUrl());
    }

    /** Robolectric's media player plays any address as a 10 s video that is ready at once. */
    @Before
    public void anyVideoPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
    }

    /** The video state the app keeps in CommonConfig starts as at a fresh start (it outlives a test in the JVM). */
    @Before
    public void freshVideoState() {
        CommonConfig.INSTANCE.setRefreshRecommendVideo(true);
        CommonConfig.INSTANCE.setRefreshAttentionVideo(true);
        CommonConfig.INSTANCE.setRefreshLocalVideo(true);
        CommonConfig.INSTANCE.setRefreshFriendVideo(true);
        CommonConfig.INSTANCE.setVideoIndex(2);
        CommonConfig.INSTANCE.setSendVideo(null);
        CommonConfig.INSTANCE.setVideoImgBitmap(null);
        CommonConfig.INSTANCE.setMyselfBean(null);
        CommonConfig.INSTANCE.setIsEditVideoInfo(false);
    }

    /** The token of the app's logged-in user. */
    protected static String appToken() {
        return MMKVUtil.getString("TOKEN", "");
    }

    /** Calls the server with a token (GET when json is null) and gives the whole envelope. */
    protected static JsonObject call(String token, String path, String json) {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path).header("token", token);
        if (json != null) request.post(RequestBody.create(MediaType.get("application/json"), json));
        try (Response response = http.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The data of a call that the server must accept. */
    protected static JsonElement data(String token, String path, String json) {
        JsonObject answer = call(token, path, json);
        if (answer.get("code").getAsInt() != 200 && answer.get("code").getAsInt() != 200001) throw new AssertionError(path + ": " + answer);
        return answer.get("data");
    }

    /** Signs a user in over HTTP as the app does (RSA-encrypted phone and the SMS code the server sent); gives the token. */
    protected static String signIn(String phone) {
        String key = data("", "/sms/captcha/key", "{}").getAsString();
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("type", 1);
        data("", "/sms/captcha", encrypted(sms, key));
        JsonObject login = new JsonObject();
        login.addProperty("phone", phone);
        login.addProperty("smsCode", server.lastSmsCode(phone));
        return data("", "/user/smsSignOrLogin", encrypted(login, key)).getAsJsonObject().get("token").getAsString();
    }

    private static String encrypted(JsonObject content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key))));
            JsonObject body = new JsonObject();
            body.addProperty("content", Base64.getEncoder().encodeToString(cipher.doFinal(content.toString().getBytes("UTF-8"))));
            return body.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Uploads a file as the token's user (POST /upload/img) and gives its address on the server. */
    protected static String upload(String token, String name, byte[] bytes) {
        RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.get("application/octet-stream"), bytes)).build();
        Request request = new Request.Builder().url(server.baseUrl() + "/upload/img").header("token", token).post(body).build();
        try (Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("data").getAsString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A small PNG picture. */
    protected static byte[] png() {
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(32, 18, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The user id behind a token. */
    protected static int userId(String token) {
        return data(token, "/user/info", null).getAsJsonObject().get("id").getAsInt();
    }

    /** Publishes a video as the token's user through POST /video/push (a landscape one when wide), and gives its id. */
    protected static int publish(String token, String title, boolean wide) {
        JsonObject body = new JsonObject();
        body.addProperty("videoUrl", upload(token, "video.mp4", title.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        body.addProperty("videoImg", upload(token, "cover.png", png()));
        body.addProperty("videoTitle", title);
        body.addProperty("videoSize", wide ? "1280*720" : "720*1280");
        body.addProperty("commentSwitch", true);
        body.addProperty("downloadSwitch", true);
        body.addProperty("authority", 0);
        body.addProperty("areaCode", "441302");
        data(token, "/video/push", body.toString());
        JsonObject page = data(token, "/video/getMyList", "{\"current\":1,\"size\":1}").getAsJsonObject();
        return page.getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** One video as the token's user sees it (counters and flags). */
    protected static JsonObject video(String token, int id) {
        return data(token, "/video/getById/" + id, null).getAsJsonObject();
    }

    /** The first fragment of a class anywhere in the activity's fragment tree. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager(), type);
        if (found == null) throw new AssertionError("no " + type.getSimpleName());
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** A view of a dialog shown on the activity. */
    protected static <T extends View> T dialogView(Activity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }
}
