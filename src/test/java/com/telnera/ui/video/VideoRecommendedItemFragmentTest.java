/*
 * Drives the square feed of MainActivity under Robolectric against the server the base class
 * calls: each test logs a user in or signs one in, publishes videos through the server, builds
 * MainActivity, waits in open until the feed's first page is bound, then clicks views on that page
 * or on its comment sheet and checks both the shown text and the server's records through call,
 * video and comments. The helpers feed, item, comment and send look the
 * VideoRecommendedItemFragment up again on every call, so they always see the fragment's current
 * views. The share test puts a proxy in CommonConfig's WeChat api and sets it back to null in
 * finally.
 */
package com.telnera.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnera.R;
import com.telnera.other.CommonConfig;
import com.telnera.ui.MainActivity;
import com.telnera.ui.video.activity.FullVideoActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import xyz.doikki.videoplayer.player.VideoView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

public class VideoRecommendedItemFragmentTest extends VideoTestBase {
    /**
     * fragment walks the whole fragment tree and throws AssertionError when no such fragment
     * exists, so a missing feed fails the test here.
     */
    private static VideoRecommendedItemFragment feed(MainActivity activity) {
        return fragment(activity, VideoRecommendedItemFragment.class);
    }

    /** The square feed's page at a position, once it is shown. */
    private static VideoListAdapter.ViewHolder item(MainActivity activity, int position) {
        // The pager can still be null before the fragment has built it, and
        // findViewHolderForAdapterPosition gives null for a page not yet laid out; returning null
        // in both cases lets await keep polling.
        RecyclerView pages = feed(activity).getMViewPagerImpl();
        return pages == null ? null : (VideoListAdapter.ViewHolder) pages.findViewHolderForAdapterPosition(position);
    }

    private static MainActivity open(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.get();
        // Every test starts from a bound first page; since await's result is asserted, a feed that
        // never fills fails here.
        assertTrue(await(() -> item(activity, 0) != null));
        return activity;
    }

    /** The comment sheet's list item at a position. */
    private static RecyclerView.ViewHolder comment(MainActivity activity, int position) {
        // The comment list exists only once the comment sheet has been opened, so null here means
        // the sheet is not shown yet.
        RecyclerView list = feed(activity).getRvList();
        return list == null ? null : list.findViewHolderForAdapterPosition(position);
    }

    private static void send(MainActivity activity, String text) {
        EditText edit = feed(activity).getEtContent();
        edit.setText(text);
        // Firing IME_ACTION_SEND through onEditorAction takes the same path as the keyboard's send
        // key, so the fragment's own empty-text check and posting both run.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** The square feed shows the newest videos first, and tapping the video tab again refreshes it. */
    @Test
    public void feedShowsNewestVideosAndRefreshes() {
        login("13800020001");
        publish(appToken(), "广场第一个视频", false);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = open(controller);
            // The feed lists the newest video first, so with one published video it is index 0.
            assertEquals("广场第一个视频", feed(activity).getMVideoList().get(0).getVideoTitle());
            // The page's texts must include the author's name with an "@" prefix.
            assertTrue(texts(item(activity, 0).itemView).contains("@用户0001"));

            publish(appToken(), "广场第二个视频", false);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(16)); // a tap 15 s after the last one is no double tap
            // Tapping the video tab while it is already shown is the tap that reloads the square
            // feed.
            activity.findViewById(R.id.btn_video_imr).performClick();
            // The reload finishes asynchronously, so the check polls; the isEmpty test keeps
            // get(0) from failing when the list is empty at the moment of polling.
            assertTrue(await(() -> !feed(activity).getMVideoList().isEmpty()
                    && "广场第二个视频".equals(feed(activity).getMVideoList().get(0).getVideoTitle())));
        }
    }

    /** Like and collect a video from the feed; the server counts both and the page shows the counts. */
    @Test
    public void likeAndCollect() {
        login("13800020002");
        // An older video liked once gives the neighbouring page a known like count of 1, so each
        // page can be checked to show its own count rather than the shown video's.
        int older = publish(appToken(), "邻页的视频", false);
        call("GET", "/video/like/" + older, appToken(), null);
        int id = publish(appToken(), "点赞收藏的视频", false);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = open(controller);
            VideoListAdapter.ViewHolder page = item(activity, 0);
            idle(1000); // the shown video's detail leaves the next page's own count
            assertEquals("1", item(activity, 1).tvUpvoteNum.getText().toString());
            // Both clicks send requests whose results arrive later, hence the polling for the
            // counters turning from 0 to 1.
            page.ivLike.performClick();
            assertTrue(await(() -> "1".equals(page.tvUpvoteNum.getText().toString())));
            page.ivStar.performClick();
            assertTrue(await(() -> "1".equals(page.tvCollectNum.getText().toString())));
            // getById is read as the same user, so isLike reflects this user's own like, next to
            // the totals.
            JsonObject video = video(appToken(), id);
            assertEquals(1, video.get("likeQuantity").getAsInt());
            assertTrue(video.get("isLike").getAsBoolean());
            assertEquals(1, video.get("starQuantity").getAsInt());
            // Only this video was collected, so the first record of the collection list must be
            // it.
            JsonArray collected = call("POST", "/video/getByStar", appToken(), json("{\"current\":1,\"size\":10}"))
                    .getAsJsonObject().getAsJsonArray("records");
            assertEquals(id, collected.get(0).getAsJsonObject().get("id").getAsInt());
        }
    }

    /** Follow a video's author from the feed after confirming. */
    @Test
    public void followAuthor() {
        // The author is a different user signed in only for its token, so the logged-in app user
        // sees a stranger's video and the follow button must be visible.
        String author = signIn("13800020003");
        int id = publish(author, "关注作者的视频", false);
        login("13800020004");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = open(controller);
            VideoListAdapter.ViewHolder page = item(activity, 0);
            assertEquals(View.VISIBLE, page.ivAttention.getVisibility());
            page.ivAttention.performClick();
            // The short idle lets the confirmation appear before its affirm button is looked up.
            idle(300);
            dialogView(activity, R.id.btn_affirm).performClick();
            // The follow button is hidden once the follow has gone through, and the server's
            // userStar flag then reads true for this user.
            assertTrue(await(() -> page.ivAttention.getVisibility() == View.GONE));
            assertTrue(video(appToken(), id).get("userStar").getAsBoolean());
        }
    }

    /** Comment on a video, reply to the comment and like it; an empty comment is not sent. */
    @Test
    public void commentReplyAndLike() {
        login("13800020005");
        int id = publish(appToken(), "评论的视频", false);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = open(controller);
            item(activity, 0).viewComment.performClick();
            assertTrue(await(() -> feed(activity).getEtContent() != null));
            // The idle lets the sheet settle before text is typed into it.
            idle(500);

            // An empty send only shows the toast; the later checks rely on no comment having been
            // posted by it.
            send(activity, "");
            assertEquals("发送内容不能为空!", ShadowToast.getTextOfLatestToast());
            send(activity, "拍得真好");
            assertTrue(await(() -> comment(activity, 0) != null));
            assertEquals("拍得真好", comments(appToken(), id, 0).get(0).getAsJsonObject().get("content").getAsString());

            // Tapping reply on the first row makes the next send a reply to that comment; its id
            // is read from the server so the replies can be listed with video 0 and that parent.
            comment(activity, 0).itemView.findViewById(R.id.tv_reply).performClick();
            send(activity, "谢谢");
            int parent = comments(appToken(), id, 0).get(0).getAsJsonObject().get("id").getAsInt();
            assertTrue(await(() -> comments(appToken(), 0, parent).size() == 1));
            assertEquals("谢谢", comments(appToken(), 0, parent).get(0).getAsJsonObject().get("content").getAsString());

            comment(activity, 0).itemView.findViewById(R.id.iv_like).performClick();
            assertTrue(await(() -> comments(appToken(), id, 0).get(0).getAsJsonObject().get("likeQuantity").getAsInt() == 1));
            assertTrue(texts(feed(activity).getRvList()).contains("拍得真好"));
        }
    }

    /** Delete one's own comment; another user's comment is refused. */
    @Test
    public void deleteOwnCommentOnly() {
        String other = signIn("13800020006");
        int id = publish(other, "别人评论过的视频", false);
        // One body serves both comments: only content changes, so both target the same video, the
        // author's first.
        JsonObject body = new JsonObject();
        body.addProperty("videoId", id);
        body.addProperty("content", "作者的评论");
        call("POST", "/video/comment", other, body);
        login("13800020007");
        body.addProperty("content", "我的评论");
        call("POST", "/video/comment", appToken(), body);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = open(controller);
            item(activity, 0).viewComment.performClick();
            assertTrue(await(() -> comment(activity, 0) != null));

            // Row 0 holds the author's comment, so the delete is refused with a toast and the
            // server still has both comments.
            comment(activity, 0).itemView.findViewById(R.id.item_del).performLongClick();
            idle(300);
            dialogView(activity, R.id.btn_affirm).performClick();
            assertTrue(await(() -> "无法删除他人评论!".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(2, comments(other, id, 0).size());

            // Scrolling first makes row 1, the user's own comment, bound so its view holder can be
            // found.
            feed(activity).getRvList().scrollToPosition(1);
            assertTrue(await(() -> comment(activity, 1) != null));
            comment(activity, 1).itemView.findViewById(R.id.item_del).performLongClick();
            idle(300);
            dialogView(activity, R.id.btn_affirm).performClick();
            assertTrue(await(() -> comments(other, id, 0).size() == 1));
            assertEquals("作者的评论", comments(other, id, 0).get(0).getAsJsonObject().get("content").getAsString());
        }
    }

    /** Share a video to a WeChat chat (the share is counted) and save it to the album. */
    @Test
    public void shareToWeChatAndSave() {
        // The proxy stands in for IWXAPI: each sendReq argument is kept in sent, boolean methods
        // answer true and all others null.
        List<BaseReq> sent = new ArrayList<>();
        CommonConfig.INSTANCE.setApi((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        login("13800020008");
        int id = publish(appToken(), "分享的视频", false);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = open(controller);
            // Sharing starts only after CommonConfig holds the video's cover bitmap.
            assertTrue(await(() -> CommonConfig.INSTANCE.getVideoImgBitmap() != null));
            item(activity, 0).viewShare.performClick();
            assertTrue(await(() -> dialogView(activity, R.id.item_wx) != null));
            dialogView(activity, R.id.item_wx).performClick();
            assertTrue(await(() -> video(appToken(), id).get("shareQuantity").getAsInt() == 1));
            assertEquals(1, sent.size());
            SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
            // WXSceneSession is the chat scene, and the shared page's address must carry this
            // video's id.
            assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
            assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("videoId=" + id));

            item(activity, 0).viewShare.performClick();
            assertTrue(await(() -> dialogView(activity, R.id.item_xz) != null));
            dialogView(activity, R.id.item_xz).performClick();
            assertTrue(await(() -> "保存视频到相册".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            // Clearing the api in finally keeps the proxy from reaching later tests even when an
            // assertion fails.
            CommonConfig.INSTANCE.setApi(null);
        }
    }

    /** A landscape video offers full-screen playback, which opens with its address and title. */
    @Test
    public void fullScreenPlayback() {
        login("13800020009");
        // wide sets videoSize to 1280*720, which makes the page offer the full-screen button.
        publish(appToken(), "横屏的视频", true);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = open(controller);
            assertEquals(View.VISIBLE, item(activity, 0).tvFull.getVisibility());
            item(activity, 0).tvFull.performClick();
            // Robolectric records the started intent without launching it, so the test builds
            // FullVideoActivity itself from that intent.
            Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(FullVideoActivity.class.getName(), intent.getComponent().getClassName());
            try (ActivityController<FullVideoActivity> full = Robolectric.buildActivity(FullVideoActivity.class, intent).setup()) {
                VideoView player = full.get().findViewById(R.id.player);
                assertEquals(VideoView.PLAYER_FULL_SCREEN, player.getCurrentPlayerState());
                assertNotEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
            }
        }
    }
}

