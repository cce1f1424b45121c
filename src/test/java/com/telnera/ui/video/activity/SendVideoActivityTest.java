/*
 * Walks the gallery route to publishing in Robolectric. videoFile makes a fake video whose first
 * frame the shadowed MediaMetadataRetriever returns. pick taps the publish button's photo item and
 * answers the gallery request with a PictureSelector result, and send taps next on the resulting
 * preview to reach SendVideoActivity; each step takes the activity the previous one started. The
 * test sets up a paid user with a skill, a mutual friend and a friend's video carrying a topic. It
 * fills every publish setting through the screen and its dialogs, then reads the saved video back
 * from the server with myVideos.
 */
package com.telnera.ui.video.activity;

import static com.telnera.Steps.desk;
import static com.telnera.Steps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnera.R;
import com.telnera.ui.MainActivity;
import com.telnera.ui.video.VideoTestBase;
import com.telnera.utils.MMKVUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Picking a video from the gallery (PictureSelector) and publishing it with caption, cover, topic,
 * friend, tag, scope and download switch: the cover goes to the server, the video through the VOD upload stand-in,
 * then VideoPush.
 */
public class SendVideoActivityTest extends VideoTestBase {
    /** A video file on the device whose first frame is a 720x1280 picture. */
    public static File videoFile(String name) throws IOException {
        // The file holds only a few text bytes; it passes as a video because the shadow retriever
        // is told which frame to return for this path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("video " + name).getBytes());
        // A 720x1280 frame at time 0, whose size the app later reports as vSize.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(file.getAbsolutePath()), 0,
                Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        return file;
    }

    /** Main -> publish button -> "pick" -> the gallery answers with the file -> the preview the main screen starts. */
    public static ActivityController<PreviewVideoActivity> pick(MainActivity main, File file) {
        main.findViewById(R.id.iv_send_video).performClick();
        idle(300);
        // The choice dialog sits in the activity window's view tree, so the item is looked up from
        // the decor view.
        main.getWindow().getDecorView().findViewById(R.id.item_photo).performClick();
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(gallery);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        // Hands back the gallery's answer as if the picker returned one LocalMedia with the file's
        // path, which leads the main screen to start the preview.
        Shadows.shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        return next(main, PreviewVideoActivity.class);
    }

    /** The preview's next button: the publish screen it starts (once the cover is taken from the first frame). */
    public static ActivityController<SendVideoActivity> send(PreviewVideoActivity preview) {
        // Gives the preview time to take its cover from the first frame before next is tapped.
        idle(1000);
        preview.findViewById(R.id.tv_next).performClick();
        return next(preview, SendVideoActivity.class);
    }

    /** Row position of a list in the dialog shown over the activity. */
    private static View dialogRow(Activity a, int position) {
        // Waits for the dialog to show before its list is looked up; if the dialog has no list,
        // the assertion fails.
        idle(300);
        RecyclerView rv = dialogView(a, R.id.rv_list);
        assertNotNull(rv);
        return row(rv, position);
    }

    @Test
    public void pickedVideoIsPublishedWithItsSettings() throws IOException {
        String phone = "13800030701";
        login(phone);
        String me = appToken();
        desk.paid(phone);
        long skill = desk.giveSkill(phone, "家政保洁");
        String friend = signIn("13800030702");
        int friendId = userId(friend);
        call("GET", "/personal/user/star/" + friendId, me, null);
        // Each follows the other through the star endpoint, so the friend dialog has this user to
        // list.
        call("GET", "/personal/user/star/" + userId(me), friend, null); // friends follow each other
        JsonObject topic = new JsonObject();
        topic.addProperty("videoUrl", upload(friend, "t.mp4", new byte[] {1, 2, 3}));
        topic.addProperty("videoTitle", "#旧房翻新#");
        topic.addProperty("subjects", ",旧房翻新,");
        // The friend's published video carries the topic, so the suggestion list has a topic to
        // offer.
        call("POST", "/video/push", friend, topic);
        File file = videoFile("picked.mp4");

        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            idle(1500);
            try (ActivityController<PreviewVideoActivity> p = pick(main, file);
                 ActivityController<SendVideoActivity> s = send(p.get())) {
                SendVideoActivity send = s.get();
                assertEquals(file.getAbsolutePath(), send.getIntent().getStringExtra("vUrl"));
                // Width and height of the first frame joined with an asterisk: 720 and 1280 give
                // 720*1280.
                assertEquals("720*1280", send.getIntent().getStringExtra("vSize"));
                ((EditText) send.findViewById(R.id.et_view)).setText("厨房翻新记录 ");
                // a topic from the suggestions
                RecyclerView hot = send.findViewById(R.id.rv_hot_list);
                // The suggestions arrive later, so the test waits until row 0 has a view holder.
                assertTrue(await(() -> hot.getAdapter() != null && hot.findViewHolderForAdapterPosition(0) != null));
                hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_hot_name).performClick();
                // a friend
                send.findViewById(R.id.tv_friend).performClick();
                dialogRow(send, 0).findViewById(R.id.ll_bg).performClick();
                idle(500);
                // a character typed inside the mention takes it out whole; the friend is picked again
                android.text.Editable caption = ((EditText) send.findViewById(R.id.et_view)).getText();
                caption.insert(caption.toString().indexOf("@") + 1, "x");
                assertFalse(caption.toString().contains("@"));
                send.findViewById(R.id.tv_friend).performClick();
                dialogRow(send, 0).findViewById(R.id.ll_bg).performClick();
                idle(500);
                // a tag
                send.findViewById(R.id.ll_select_tag).performClick();
                dialogRow(send, 0).findViewById(R.id.tv_name).performClick();
                dialogView(send, com.kongzue.dialogx.R.id.box_root).performClick(); // a tap beside the dialog closes it
                idle(500);
                // only me
                send.findViewById(R.id.ll_visible_scope).performClick();
                // Row 3 of the scope list is the only-me choice, saved below as authority 3.
                dialogRow(send, 3).findViewById(R.id.ll_bg).performClick();
                idle(500);
                // download allowed
                send.findViewById(R.id.ll_advanced_setting).performClick();
                idle(300);
                ((com.telnera.widget.SwitchButton) dialogView(send, R.id.sb_download)).setChecked(true);
                // the place where it was shot
                Shadows.shadowOf(send.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
                // The coordinates the city switch uses; they come back as longitude then latitude,
                // 116.40,39.90.
                MMKVUtil.putString("location_lng", "116.40");
                MMKVUtil.putString("location_lat", "39.90");
                ((com.telnera.widget.SwitchButton) send.findViewById(R.id.sb_show_city)).setChecked(true);

                send.findViewById(R.id.tv_publish).performClick();
                // The upload and push finish later, so the test waits until the server lists one
                // video.
                assertTrue(await(() -> myVideos(me).size() == 1));
                JsonObject v = myVideos(me).get(0).getAsJsonObject();
                assertTrue(v.get("videoTitle").getAsString().startsWith("厨房翻新记录"));
                assertTrue(v.get("videoTitle").getAsString().contains("旧房翻新"));
                assertTrue(v.get("subjects").getAsString().contains(",旧房翻新"));
                assertEquals("116.40,39.90", v.get("coordinate").getAsString());
                // Ids in mentionUserIds are wrapped in commas, so the friend's id is matched with
                // a comma on each side.
                assertTrue(v.get("mentionUserIds").getAsString().contains("," + friendId + ","));
                // The skill label id is followed by a comma in labelIds.
                assertTrue(v.get("labelIds").getAsString().contains(skill + ","));
                assertEquals(3, v.get("authority").getAsInt());
                assertTrue(v.get("downloadSwitch").getAsBoolean());
                // Both URLs start with http, so the cover and the video were uploaded rather than
                // left as local paths.
                assertTrue(v.get("videoImg").getAsString().startsWith("http"));
                assertTrue(v.get("videoUrl").getAsString().startsWith("http"));
                assertTrue(await(() -> "视频发布成功".equals(ShadowToast.getTextOfLatestToast())));
                // Success shows a toast and then finishes the screen.
                assertTrue(await(send::isFinishing));
            }
        }
    }

    static JsonArray myVideos(String token) {
        // First page of ten of the user's own videos; records holds them.
        return call("POST", "/video/getMyList", token, json("{\"current\":1,\"size\":10}")).getAsJsonObject().getAsJsonArray("records");
    }
}
