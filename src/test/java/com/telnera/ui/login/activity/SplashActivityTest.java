package com.telnera.ui.login.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telnera.MyApplication;
import com.telnera.R;
import com.telnera.server.StubServer;
import com.telnera.utils.MMKVUtil;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: the launcher screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty(MyApplication.SERVER_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /** Privacy consent: the first start asks first; accepting stores the consent and the app goes on. */
    @Test
    public void firstStartAsksForPrivacyConsentAndAcceptingGoesOn() {
        try (ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup()) {
            View decor = controller.get().getWindow().getDecorView();
            assertNull(decor.findViewById(R.id.btn_yes));
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
            assertNotNull(decor.findViewById(R.id.btn_yes));
            assertNotNull(decor.findViewById(R.id.btn_no));
            assertFalse(MMKVUtil.getBoolean("IS_AGREE", false));
            decor.findViewById(R.id.btn_yes).performClick();
            assertTrue(MMKVUtil.getBoolean("IS_AGREE", false));
            // the version check and the banner request go to the server; the timer then opens the next screen
            for (int i = 0; i < 60; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                sleep(50);
            }
            assertNotNull(Shadows.shadowOf(controller.get()).getNextStartedActivity());
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
