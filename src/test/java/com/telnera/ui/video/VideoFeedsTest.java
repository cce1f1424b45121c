package com.telnera.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnera.R;
import com.telnera.ui.FriendFragment;
import com.telnera.ui.MainActivity;
import com.telnera.utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The local and followed tabs of the video screen, and the friends' tab of the main screen. */
public class VideoFeedsTest extends VideoTestBase {
    /** The local tab shows the videos of the user's area (the area the last location fix stored), not others. */
    @Test
    public void localFeedShowsTheAreasVideos() {
        login("13800020011");
        publish(appToken(), "本地的视频", false, "445202");
        String far = signIn("13800020010");
        publish(far, "外地的视频", false, "110101"); // newer, but of another area
        MMKVUtil.putString("areaCode", "445202"); // where the last location fix was
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            idle(1000);
            clickText(activity.findViewById(R.id.mi_tab), "本地");
            VideoLocalItemFragment local = fragment(activity, VideoLocalItemFragment.class);
            assertTrue(await(() -> "本地的视频".equals(title(local, 0))));
        }
    }

    /** The followed tab shows the followed authors' videos first, then recommended ones. */
    @Test
    public void followedFeedShowsFollowedAuthorsFirst() {
        String author = signIn("13800020012");
        int authorId = userId(author);
        publish(author, "关注的人的视频", false);
        String stranger = signIn("13800020013");
        publish(stranger, "没关注的人的视频", false);
        login("13800020014");
        call("GET", "/personal/user/star/" + authorId, appToken(), null);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            idle(1000);
            clickText(activity.findViewById(R.id.mi_tab), "关注");
            VideoAttentionItemFragment followed = fragment(activity, VideoAttentionItemFragment.class);
            assertTrue(await(() -> "关注的人的视频".equals(title(followed, 0))));
            assertTrue(await(() -> followed.getMVideoList().size() > 1));
            assertEquals("没关注的人的视频", followed.getMVideoList().get(1).getVideoTitle());
        }
    }

    /** The friends' tab shows mutual followers' videos a page at a time, the next page near the end. */
    @Test
    public void friendsFeedPages() {
        String friend = signIn("13800020015");
        for (int i = 1; i <= 12; i++) publish(friend, "朋友的视频" + i, false);
        login("13800020016");
        call("GET", "/personal/user/star/" + userId(friend), appToken(), null);
        call("GET", "/personal/user/star/" + userId(appToken()), friend, null);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            idle(1000);
            activity.findViewById(R.id.btn_friend).performClick();
            FriendFragment friends = fragment(activity, FriendFragment.class);
            assertTrue(await(() -> "朋友的视频12".equals(title(friends, 0))));
            assertTrue(await(() -> friends.getMList().size() >= 12));
            assertEquals("朋友的视频1", friends.getMList().get(11).getVideoTitle());
        }
    }

    /** In the friends' tab: a friend's video's comment sheet shows a comment's reply; reply and like there. */
    @Test
    public void friendsFeedComments() {
        String friend = signIn("13800020018");
        int video = publish(friend, "朋友评论的视频", false);
        login("13800020019");
        call("GET", "/personal/user/star/" + userId(friend), appToken(), null);
        call("GET", "/personal/user/star/" + userId(appToken()), friend, null);
        comment(appToken(), 0, comment(friend, video, 0, "朋友的评论"), "我的回复");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            idle(1000);
            activity.findViewById(R.id.btn_friend).performClick();
            FriendFragment friends = fragment(activity, FriendFragment.class);
            assertTrue(await(() -> "朋友评论的视频".equals(title(friends, 0))));
            page(friends, 0).viewComment.performClick();
            assertTrue(await(() -> friends.getRvList() != null));
            replyAndLike(friends.getRvList(), friends.getEtContent(), appToken(), video);
        }
    }
}
