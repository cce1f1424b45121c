/*
 * Drives the settings screen against the test server and the app's cache directory. It covers the
 * version check before and after the server publishes a release, the cache size shown and then
 * cleared, and the sound switch persisted in MMKV and CommonConfig. It also checks that the
 * agreement and terms pages load the server's HTML. click and loaded are public helpers that other
 * screen tests also call. click presses a view and requires that it started an activity, handing
 * back that intent for Robolectric to build. loaded reads what a screen's web_view was given.
 */
package com.telnera.ui.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.other.CommonConfig;
import com.telnera.ui.WebActivity;
import com.telnera.ui.WebTwoActivity;
import com.telnera.ui.old.activity.TiaokuanActivity;
import com.telnera.utils.MMKVUtil;
import com.telnera.widget.SwitchButton;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The settings screen: update check, cache, sound switch, agreements and terms. */
public class SettingActivityTest extends AppTest {

    /** Clicks a view and gives the intent of the screen it started. */
    public static Intent click(Activity activity, int id) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each click must be
        // read before the next one.
        activity.findViewById(id).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Fails at once if the click started nothing, instead of handing a null intent to the
        // caller.
        assertNotNull(next);
        return next;
    }

    /** The HTML a screen's web view was given, or null. */
    public static String loaded(Activity activity) {
        // Only loadDataWithBaseURL calls are recorded here, so a page loaded any other way reads
        // as null. web_view must be a WebView or the cast fails.
        ShadowWebView.LoadDataWithBaseURL data = Shadows.shadowOf((WebView) activity.findViewById(R.id.web_view))
                .getLastLoadDataWithBaseURL();
        return data == null ? null : data.data;
    }

    @Test
    public void updateCheckOffersTheServersNewerVersion() {
        // the drawer's settings item starts the screen with a plain intent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        try (ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, intent).setup()) {
            // Idled so the screen's startup check has answered before the update row is tapped;
            // with no newer release, the tap only shows the up-to-date toast.
            idle(1000);
            controller.get().findViewById(R.id.ll_setting).performClick();
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        }
        // A fresh screen is built after the release is published, so its startup check sees
        // version 9.9.9 with code 999.
        server.publishRelease(999, "9.9.9", "http://127.0.0.1/app.apk");
        try (ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, intent).setup()) {
            SettingActivity activity = controller.get();
            assertTrue(await(() -> activity.findViewById(R.id.tv_new_version_code).getVisibility() == View.VISIBLE));
            // The label shows the new version name followed by the update prompt.
            assertEquals("9.9.9去更新", ((TextView) activity.findViewById(R.id.tv_new_version_code)).getText().toString());
            activity.findViewById(R.id.ll_setting).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("发现新版本 9.9.9"));
            // the update button hands the APK address to the browser
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(200);
            // The positive button starts an ACTION_VIEW intent whose data is the APK address
            // published above.
            Intent download = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("http://127.0.0.1/app.apk", download.getDataString());
        }
    }

    @Test
    public void clearsCacheAndKeepsTheSoundSwitch() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video.cache");
        // 300 * 1024 = 307200 bytes, which the screen shows as 307200 / 1024 = 300.00 KB with two
        // decimals.
        Files.write(cached.toPath(), new byte[300 * 1024]);
        try (ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup()) {
            SettingActivity activity = controller.get();
            TextView size = activity.findViewById(R.id.tv_cache);
            assertEquals("300.00KB", size.getText().toString());
            activity.findViewById(R.id.ll_cache).performClick();
            assertTrue(await(() -> ShadowToast.showedToast("缓存已清除")));
            assertFalse(cached.exists());
            // After clearing, the file is gone and the label reads "0K".
            assertEquals("0K", size.getText().toString());

            SwitchButton sound = activity.findViewById(R.id.sb_sound);
            // The sound switch starts unchecked here, and one click turns it on.
            assertFalse(sound.isChecked());
            sound.performClick();
            assertTrue(MMKVUtil.getBoolean("IS_AUDIO", false));
            // One click updates both MMKV under IS_AUDIO and the in-memory CommonConfig value.
            assertTrue(CommonConfig.INSTANCE.isAudio());
        }
        try (ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup()) {
            // A new screen reads the stored value, so the switch comes back checked.
            assertTrue(((SwitchButton) controller.get().findViewById(R.id.sb_sound)).isChecked());
        }
    }

    @Test
    public void agreementsAndTermsShowTheServersTexts() {
        // Logs in first, because the terms list comes from the agreements this account accepted.
        login("13800010101");
        try (ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup()) {
            SettingActivity activity = controller.get();
            Intent web = click(activity, R.id.ll_agreement);
            try (ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, web).setup()) {
                // The HTML arrives later than setup, so it is awaited before its content is
                // compared.
                assertTrue(await(() -> loaded(page.get()) != null));
                assertEquals("<p>使用本服务即表示同意本协议。</p>", loaded(page.get()));
                assertTrue(texts(page.get()).contains("用户协议"));
            }
            Intent terms = click(activity, R.id.ll_tiaokuan);
            try (ActivityController<TiaokuanActivity> page = Robolectric.buildActivity(TiaokuanActivity.class, terms).setup()) {
                TiaokuanActivity list = page.get();
                RecyclerView rv = list.findViewById(R.id.rv_list);
                // Waits for rows from the server, then idles so the RecyclerView lays them out
                // before their text is read.
                assertTrue(await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0));
                idle(300);
                // the agreements this account accepted at login
                assertTrue(texts(rv).containsAll(List.of("用户协议", "隐私政策")));
                // The second row is the privacy policy; clicking its title starts WebTwoActivity
                // with that document.
                rv.getChildAt(1).findViewById(R.id.rl_title).performClick();
                Intent two = Shadows.shadowOf(list).getNextStartedActivity();
                try (ActivityController<WebTwoActivity> p2 = Robolectric.buildActivity(WebTwoActivity.class, two).setup()) {
                    assertEquals("<p>我们仅为提供服务收集必要的信息。</p>", loaded(p2.get()));
                    assertTrue(texts(p2.get()).contains("隐私政策"));
                }
            }
        }
    }
}
