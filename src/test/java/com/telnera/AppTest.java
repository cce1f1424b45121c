package com.telnera;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telnera.server.StubServer;
import com.telnera.ui.login.activity.LoginActivity;
import com.telnera.utils.MMKVUtil;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Base of the app's tests: one server stand-in for the whole run (its state lives on between tests, so each test
 * uses its own phone numbers), the app pointed at it, and the waits that let a request reach it and its answer
 * come back on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StubServer server = startServer();

    /**
     * Points the app at the server before each test class's first application is created (Robolectric creates it
     * before the test instance, so the static start alone comes too late for the run's first test), and again after
     * a test class with a server of its own has pointed it elsewhere.
     */
    @BeforeClass
    public static void pointAppAtServer() {
        System.setProperty(MyApplication.SERVER_PROPERTY, server.baseUrl());
    }

    /**
     * The server's videos stay for the whole run, and the video feed starts playing the first one: Robolectric's media
     * player knows every source as a one-second clip (without this it fails on any source it was not told about).
     */
    @Before
    public void videosPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static StubServer startServer() {
        try {
            StubServer started = StubServer.start(0);
            System.setProperty(MyApplication.SERVER_PROPERTY, started.baseUrl());
            return started;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper, with the server's answers coming in, until the condition holds or 6 s pass. */
    protected static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 120; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(50);
        }
        return false;
    }

    /** Runs the main looper for about the given time, letting requests come back. */
    protected static void idle(long millis) {
        for (long t = 0; t < millis; t += 150) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(50);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in the way a user does: LoginActivity, the SMS code the server sent, then the login button. */
    protected static void login(String phone) {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = controller.get();
            ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
            activity.findViewById(R.id.tv_send_sms).performClick();
            if (!await(() -> server.lastSmsCode(phone) != null)) {
                throw new AssertionError("no SMS code sent to " + phone);
            }
            ((EditText) activity.findViewById(R.id.et_sms_code)).setText(server.lastSmsCode(phone));
            activity.findViewById(R.id.tv_login).performClick();
            if (!await(() -> MMKVUtil.getBoolean("IS_LOGIN", false))) {
                throw new AssertionError("login refused for " + phone);
            }
            idle(1500);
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
}
