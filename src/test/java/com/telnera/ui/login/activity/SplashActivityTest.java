package com.telnera.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.MainActivity;
import com.telnera.ui.WebActivity;
import com.telnera.ui.sidebar.SettingActivityTest;
import com.telnera.utils.MMKVUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: the launcher screen against the server stand-in. */
public class SplashActivityTest extends AppTest {
    /** Privacy consent: the first start asks first, its service agreement link shows the text; accepting stores the consent and the app goes on. */
    @Test
    public void firstStartAsksForPrivacyConsentAndAcceptingGoesOn() {
        try (ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup()) {
            View decor = controller.get().getWindow().getDecorView();
            assertNull(decor.findViewById(R.id.btn_yes));
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
            assertNotNull(decor.findViewById(R.id.btn_yes));
            assertNotNull(decor.findViewById(R.id.btn_no));
            assertFalse(MMKVUtil.getBoolean("IS_AGREE", false));
            decor.findViewById(R.id.tv_privacy).performClick();
            Intent web = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            try (ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, web).setup()) {
                assertTrue(await(() -> SettingActivityTest.loaded(page.get()) != null));
                assertTrue(texts(page.get()).contains("服务协议"));
            }
            decor.findViewById(R.id.btn_yes).performClick();
            assertTrue(MMKVUtil.getBoolean("IS_AGREE", false));
            // the version check and the banner request go to the server; the timer then opens the next screen
            assertTrue(await(() -> Shadows.shadowOf(controller.get()).peekNextStartedActivity() != null));
        }
    }

    /** A second start skips the dialog; with no start banner and no newer release the main screen follows. */
    @Test
    public void laterStartGoesToTheMainScreenWithoutAskingAgain() {
        MMKVUtil.putBoolean("IS_AGREE", true);
        try (ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity activity = controller.get();
            assertTrue(await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null
                    && !MMKVUtil.getBoolean("NEW_VERSION", true)));
            assertNull(activity.getWindow().getDecorView().findViewById(R.id.btn_yes));
            assertEquals(MainActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertFalse(MMKVUtil.getBoolean("NEW_VERSION", true));
        }
    }

    /** A start banner leads to the ad screen, whose skip button opens the main screen; a newer release is noted. */
    @Test
    public void startBannerLeadsToTheAdAndANewerReleaseIsNoted() {
        server.publishBanner(6, server.baseUrl() + "/files/ad.mp4", "https://shop.example/offer");
        server.publishRelease(2, "1.0.1", server.baseUrl() + "/files/telnera-1.0.1.apk");
        MMKVUtil.putBoolean("IS_AGREE", true);
        Intent ad;
        try (ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup()) {
            assertTrue(await(() -> Shadows.shadowOf(controller.get()).peekNextStartedActivity() != null
                    && MMKVUtil.getBoolean("NEW_VERSION", false)));
            ad = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(AdvertisingActivity.class.getName(), ad.getComponent().getClassName());
            assertTrue(MMKVUtil.getBoolean("NEW_VERSION", false));
        } finally {
            server.withdrawBanners(6);
            server.publishRelease(1, "1.0.0", "");
        }
        try (ActivityController<AdvertisingActivity> controller = Robolectric.buildActivity(AdvertisingActivity.class, ad).setup()) {
            controller.get().findViewById(R.id.tv_skip).performClick();
            idle(600);
            assertEquals(MainActivity.class.getName(),
                    Shadows.shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
