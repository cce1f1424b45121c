/*
 * Exercises the share-task screens reached from the mine tab: a video published through the API, a
 * proof screenshot uploaded on the calibration screen, a server-side review through desk, and then
 * the share records and detail screens. publishVideo posts a video with an uploaded cover,
 * fromMineTab captures the intent that the mine tab starts, and pickScreenshot feeds a temp PNG
 * straight into the picture selector's static result listener. Screens are never launched by the
 * app itself: each intent is taken from the shadow's started-activity queue and built with its own
 * controller. After a server-side change the tests cycle the controller through pause and resume
 * before checking counters and visibility.
 */
package com.telnera.ui.mine.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.MainActivity;
import com.telnera.ui.MineFragment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Share tasks from the mine tab: a shared video's proof screenshot, its review, the share records. */
public class ShareFriendActivityTest extends AppTest {

    /** The share-task screen as the mine tab opens it. */
    static Intent fromMineTab() {
        // Clicks the my-tab button, takes the view of the fragment that is a MineFragment, and
        // clicks its share entry. The resulting intent is only read from the shadow's queue, so
        // the caller builds the screen from it. The idle calls let the main screen and the tab
        // switch settle before the lookups run.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = main.get();
            idle(1000);
            activity.findViewById(R.id.btn_my).performClick();
            idle(1000);
            View mine = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment) mine = f.getView();
            }
            assertNotNull(mine);
            mine.findViewById(R.id.ll_share_friend).performClick();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(ShareFriendActivity.class.getName(), next.getComponent().getClassName());
            return next;
        }
    }

    /** A 1x1 PNG. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    static void publishVideo(String title) {
        JsonObject video = new JsonObject();
        // The video URL points at the test server's base address. The cover goes through upload,
        // and upload's return value is stored as the image URL.
        video.addProperty("videoUrl", server.baseUrl() + "/files/v.mp4");
        video.addProperty("videoImg", upload(appToken(), "cover.png", PNG));
        video.addProperty("videoTitle", title);
        call("POST", "/video/push", appToken(), video);
    }

    /** The user picks a screenshot in the gallery (the picker hands its result to the screen's listener). */
    static void pickScreenshot() throws IOException {
        // The PNG bytes are written to a real temp file, and its absolute path is set as the
        // compress path, so the media item points at an image that exists on disk.
        File png = File.createTempFile("proof", ".png");
        Files.write(png.toPath(), PNG);
        LocalMedia media = new LocalMedia();
        media.setCompressPath(png.getAbsolutePath());
        List<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // Calls the selector's static listener directly, so no gallery UI opens. It relies on the
        // earlier click on the upload area having set that listener; if the listener were never
        // set, this call would throw a NullPointerException.
        PictureSelectionConfig.listener.onResult(result);
    }

    /**
     * The cast is unchecked, so the id must name a TextView in the activity's current layout.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void proofOfASharedVideoIsReviewedAndRecorded() throws IOException {
        login("13800060061");
        publishVideo("厨房翻新");
        Intent intent = fromMineTab();
        try (ActivityController<ShareFriendActivity> controller = Robolectric.buildActivity(ShareFriendActivity.class, intent).setup()) {
            ShareFriendActivity share = controller.get();
            RecyclerView videos = share.findViewById(R.id.rv_list);
            // Waits for exactly one video row, the one just published, and seven task rows before
            // touching either list. The finished marker must be visible before any proof is
            // approved and gone afterwards.
            assertTrue(await(() -> videos.getChildCount() == 1 && ((RecyclerView) share.findViewById(R.id.rv_task_list)).getChildCount() == 7));
            assertEquals(View.VISIBLE, share.findViewById(R.id.tv_finished).getVisibility());
            videos.getChildAt(0).findViewById(R.id.tv_upload).performClick();
            // The upload button's intent is pulled from the shadow and used to build the
            // calibration screen by hand. The records and detail screens below follow the same
            // pattern.
            Intent upload = Shadows.shadowOf(share).getNextStartedActivity();
            assertEquals(UploadCalibrationActivity.class.getName(), upload.getComponent().getClassName());
            try (ActivityController<UploadCalibrationActivity> u = Robolectric.buildActivity(UploadCalibrationActivity.class, upload).setup()) {
                UploadCalibrationActivity calibration = u.get();
                calibration.findViewById(R.id.ll_upload_pic).performClick();
                pickScreenshot();
                assertTrue(await(() -> calibration.findViewById(R.id.rl_pic_one).getVisibility() == View.VISIBLE));
                calibration.findViewById(R.id.tv_submit).performClick();
                assertTrue(await(() -> "已提交审核!".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
            }
            // Approves this user's share on the server. Pausing and resuming the controller then
            // brings the screen back, so the counter should read 1 and the finished marker should
            // hide.
            desk.reviewShare("13800060061", true, "");
            controller.pause().resume();
            assertTrue(await(() -> "1".equals(text(share, R.id.tv_num))));
            assertEquals(View.GONE, share.findViewById(R.id.tv_finished).getVisibility());
            share.findViewById(R.id.tv_share_record).performClick();
            Intent records = Shadows.shadowOf(share).getNextStartedActivity();
            try (ActivityController<ShareRecordActivity> r = Robolectric.buildActivity(ShareRecordActivity.class, records).setup()) {
                RecyclerView rows = r.get().findViewById(R.id.rv_list);
                assertTrue(await(() -> rows.getChildCount() == 1));
                assertEquals("状态：已通过审核", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
                rows.getChildAt(0).performClick();
                Intent detail = Shadows.shadowOf(r.get()).getNextStartedActivity();
                try (ActivityController<ShareVideoDetailActivity> d = Robolectric.buildActivity(ShareVideoDetailActivity.class, detail).setup()) {
                    assertEquals("厨房翻新", text(d.get(), R.id.tv_title));
                    // Only the currency prefix is checked; the amount itself is not pinned.
                    assertTrue(text(d.get(), R.id.tv_bonus).startsWith("¥"));
                }
            }
        }
    }

    /** Sharing to Moments goes to WeChat once the cover is loaded; posting a video is a paid feature. */
    @Test
    public void shareToMomentsAndPostingNeedsThePaidFeature() {
        login("13800060062");
        publishVideo("阳台改造");
        // Built without an intent, unlike the first test, so the screen opens directly rather than
        // through the mine tab.
        try (ActivityController<ShareFriendActivity> controller = Robolectric.buildActivity(ShareFriendActivity.class).setup()) {
            ShareFriendActivity share = controller.get();
            RecyclerView videos = share.findViewById(R.id.rv_list);
            assertTrue(await(() -> videos.getChildCount() == 1));
            videos.getChildAt(0).findViewById(R.id.tv_share).performClick();
            idle(1500);
            // The share sheet is searched for in the window's decor view. After the Moments item
            // is clicked the same lookup must return null, which shows that the sheet has closed.
            View moments = share.getWindow().getDecorView().findViewById(R.id.item_pyq);
            assertNotNull(moments);
            moments.performClick();
            idle(500);
            assertEquals(null, share.getWindow().getDecorView().findViewById(R.id.item_pyq));

            // For an unpaid user, the send-video button shows a prompt whose affirm button leads
            // to the profile screen.
            share.findViewById(R.id.tv_send_video).performClick();
            idle(300);
            assertTrue(texts(share).contains("完成付费即可发布视频"));
            share.getWindow().getDecorView().findViewById(R.id.btn_affirm).performClick();
            Intent next = Shadows.shadowOf(share).getNextStartedActivity();
            assertEquals(MyInfoActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** A proof needs a screenshot, and there is one share a day. */
    @Test
    public void oneProofADayWithAScreenshot() {
        login("13800060063");
        publishVideo("客厅吊顶");
        try (ActivityController<ShareFriendActivity> controller = Robolectric.buildActivity(ShareFriendActivity.class).setup()) {
            ShareFriendActivity share = controller.get();
            RecyclerView videos = share.findViewById(R.id.rv_list);
            assertTrue(await(() -> videos.getChildCount() == 1 && ((RecyclerView) share.findViewById(R.id.rv_task_list)).getChildCount() == 7));
            idle(500);
            videos.getChildAt(0).findViewById(R.id.tv_upload).performClick();
            Intent upload = Shadows.shadowOf(share).getNextStartedActivity();
            try (ActivityController<UploadCalibrationActivity> u = Robolectric.buildActivity(UploadCalibrationActivity.class, upload).setup()) {
                // Submitting before any screenshot is picked must show a toast and start nothing.
                u.get().findViewById(R.id.tv_submit).performClick();
                assertEquals("请上传截图图片!", ShadowToast.getTextOfLatestToast());
            }
            // The proof is reported straight to the API, using the video id from the upload
            // intent's "id" extra and skipping the calibration UI. The second tap on upload below
            // then has to hit the once-a-day limit.
            JsonObject report = new JsonObject();
            report.addProperty("videoId", upload.getStringExtra("id"));
            report.addProperty("imgUrl", upload(appToken(), "proof.png", PNG));
            call("POST", "/share/task/report", appToken(), report);
            controller.pause().resume();
            assertTrue(await(() -> share.findViewById(R.id.tv_finished).getVisibility() == View.GONE
                    && videos.getChildCount() == 1)); // the reloaded list is laid out again
            videos.getChildAt(0).findViewById(R.id.tv_upload).performClick();
            assertEquals("领红包每日仅限分享一次", ShadowToast.getTextOfLatestToast());
            // The refused tap must leave the started-activity queue empty.
            assertEquals(null, Shadows.shadowOf(share).getNextStartedActivity());
        }
    }
}
