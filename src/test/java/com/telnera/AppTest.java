package com.telnera;

import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnera.server.StubServer;
import com.telnera.ui.login.activity.LoginActivity;
import com.telnera.utils.MMKVUtil;

import com.telnera.other.CommonConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;

import org.greenrobot.eventbus.EventBus;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: one server stand-in for the whole run (its state lives on between tests, as the app's
 * cached server address does, so each test uses its own phone numbers), the app pointed at it, and the waits that let a request reach it and its answer
 * come back on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StubServer server = startServer();

    private static StubServer startServer() {
        try {
            return StubServer.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Points the app at the server before its first application starts (Robolectric makes that before the test object). */
    @BeforeClass
    public static void pointTheAppAtTheServer() throws IllegalAccessException {
        System.setProperty(MyApplication.SERVER_PROPERTY, server.baseUrl());
        if (appDefaults.isEmpty()) {
            for (Field field : CommonConfig.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    appDefaults.put(field, field.get(null));
                }
            }
        }
    }

    /** Robolectric keeps one class loader for all tests: the app's process-wide state starts afresh as in a new process. */
    @After
    public void freshProcessState() throws ReflectiveOperationException {
        for (Map.Entry<Field, Object> entry : appDefaults.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private static final Map<Field, Object> appDefaults = new HashMap<>();

    /**
     * The machine has no media decoder: every video the players open counts as a playable one second long. Animations
     * end at once, as with a device's animations turned off: the feed's role badges pulse 1000 times, which Robolectric's
     * paused looper would otherwise run frame by frame while it idles.
     */
    @Before
    public void playableMediaAndNoAnimations() {
        ValueAnimator.setDurationScale(0f);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Runs the main looper, with the server's answers coming in, until the condition holds or 6 s pass. */
    protected static boolean await(BooleanSupplier condition) {
        return await(condition, 6);
    }

    /** Runs the main looper, with the server's answers coming in, until the condition holds or the seconds pass. */
    private static boolean await(BooleanSupplier condition, int seconds) {
        for (int i = 0; i < seconds * 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(50);
        }
        return false;
    }

    /** The list's row at position, once the list holds it and has laid it out. */
    protected static View row(RecyclerView rv, int position) {
        assertTrue(await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position));
        assertTrue(await(() -> {
            if (rv.findViewHolderForAdapterPosition(position) != null) return true;
            rv.scrollToPosition(position);
            return false;
        }));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper for the given time (in 100 ms steps, with a pause after each that lets requests come back). */
    protected static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(50);
        }
    }

    /** Draws the screen frame after frame for about a second: animations that move on when drawn (a drawer sliding) end. */
    protected static void drawFrames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            screen.draw(canvas);
            idle(50);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in the way a user does: LoginActivity, the SMS code the server sent, then the login button. Its waits are
     * 12 s: the first requests of a cold run load much of OkHttp, Gson and the screens' classes.
     */
    protected static void login(String phone) {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = controller.get();
            ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
            activity.findViewById(R.id.tv_send_sms).performClick();
            if (!await(() -> server.lastSmsCode(phone) != null, 12)) {
                throw new AssertionError("no SMS code sent to " + phone + ": " + ShadowToast.getTextOfLatestToast());
            }
            ((EditText) activity.findViewById(R.id.et_sms_code)).setText(server.lastSmsCode(phone));
            activity.findViewById(R.id.tv_login).performClick();
            if (!await(() -> MMKVUtil.getBoolean("IS_LOGIN", false), 12)) {
                throw new AssertionError("login refused for " + phone + ": " + ShadowToast.getTextOfLatestToast());
            }
            idle(1500);
            // the screens login started (the main screen) are taken off the started list
            while (Shadows.shadowOf(activity).getNextStartedActivity() != null) {
                idle(0);
            }
        }
    }

    /** The texts of the shown text views under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static final OkHttpClient http = new OkHttpClient();

    /** The token the app holds for its logged-in user. */
    protected static String appToken() {
        return MMKVUtil.getString("TOKEN", "");
    }

    /** Signs a user in over HTTP the way the app's login does (RSA-encrypted content, the SMS code the server sent). */
    protected static String signIn(String phone) {
        JsonObject login = new JsonObject();
        login.addProperty("phone", phone);
        login.addProperty("smsCode", sendSmsCode(phone));
        return call("POST", "/user/smsSignOrLogin", null, encrypted(login, captchaKey())).getAsJsonObject().get("token").getAsString();
    }

    /** Has the server text an SMS code to this phone, as the app's send-code buttons do; the code the server sent. */
    protected static String sendSmsCode(String phone) {
        JsonObject captcha = new JsonObject();
        captcha.addProperty("phone", phone);
        captcha.addProperty("type", 1);
        call("POST", "/sms/captcha", null, encrypted(captcha, captchaKey()));
        return server.lastSmsCode(phone);
    }

    private static String captchaKey() {
        return call("POST", "/sms/captcha/key", null, new JsonObject()).getAsString();
    }

    private static JsonObject encrypted(JsonObject content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key))));
            JsonObject body = new JsonObject();
            body.addProperty("content", Base64.getEncoder().encodeToString(cipher.doFinal(content.toString().getBytes("UTF-8"))));
            return body;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A JSON object written as text, for a call's body. */
    public static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Calls the server as the app does (JSON body, an empty one for a POST or PUT without; token header); gives the
     * answer's data, or fails on a refusal (an HTTP error, or an envelope code other than success or "RSA key issued").
     */
    public static JsonElement call(String method, String path, String token, JsonObject body) {
        JsonObject envelope = envelope(method, path, token, body);
        int code = envelope.get("code").getAsInt();
        if (code != StubServer.SUCCESS && code != StubServer.KEY_ISSUED) {
            throw new AssertionError(path + " refused: " + envelope.get("msg"));
        }
        return envelope.get("data");
    }

    /** Calls the server as call() does and gives the whole envelope (code, msg, data), a refusal's too. */
    public static JsonObject envelope(String method, String path, String token, JsonObject body) {
        RequestBody content = body != null ? RequestBody.create(MediaType.get("application/json"), body.toString())
                : method.equals("POST") || method.equals("PUT") ? RequestBody.create(MediaType.get("application/json"), "{}") : null;
        return send(new Request.Builder().url(server.baseUrl() + path).method(method, content), token);
    }

    /** Uploads a file as the token's user (POST /upload/img) and gives its address on the server. */
    protected static String upload(String token, String name, byte[] bytes) {
        RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.get("application/octet-stream"), bytes)).build();
        JsonObject envelope = send(new Request.Builder().url(server.baseUrl() + "/upload/img").post(body), token);
        if (envelope.get("code").getAsInt() != StubServer.SUCCESS) {
            throw new AssertionError("/upload/img refused: " + envelope.get("msg"));
        }
        return envelope.get("data").getAsString();
    }

    private static JsonObject send(Request.Builder request, String token) {
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = http.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
