package com.telnera.ui.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.R;
import com.telnera.ui.MainActivity;
import com.telnera.ui.video.VideoRecommendedItemFragment;
import com.telnera.ui.video.VideoTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Follows one video from publishing to the drawer's viewing history. A second account comments on
 * a video the logged-in account publishes, and the logged-in account replies to that comment. The
 * recommended feed then shows the video, and the drawer's history lists it. Opening it there
 * starts the history video screen, where a like is checked against the server, and the comment
 * sheet is opened for replyAndLike. page picks the first page's view holder out of the vp2 view,
 * so the like and comment controls can be pressed.
 */
public class ViewingHistoryActivityTest extends VideoTestBase {
    /**
     * A watched video is in the drawer's viewing history, opens there as a video page and can be liked; its
     * comment sheet shows a comment's reply, and replying and liking work there.
     */
    @Test
    public void watchedVideoIsInHistoryAndPlaysAgain() {
        // other holds the second account's token for direct calls. login then makes 13800020017
        // the app's account, whose token appToken gives.
        String other = signIn("13800020042");
        login("13800020017");
        int id = publish(appToken(), "看过的视频", false);
        // The inner call posts the second account's comment on the video. Its result is the parent
        // the logged-in account's reply is posted under.
        comment(appToken(), 0, comment(other, id, 0, "别人的评论"), "我的回复");
        Intent history;
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            VideoRecommendedItemFragment feed = fragment(activity, VideoRecommendedItemFragment.class);
            // The history is opened only after the feed's first item shows the video and the main
            // screen has idled.
            assertTrue(await(() -> "看过的视频".equals(title(feed, 0))));
            idle(1000);
            activity.findViewById(R.id.item_view_history).performClick();
            // The drawer click's started intent is captured before the main screen's controller
            // closes.
            history = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ViewingHistoryActivity.class.getName(), history.getComponent().getClassName());
        try (ActivityController<ViewingHistoryActivity> controller = Robolectric.buildActivity(ViewingHistoryActivity.class, history).setup()) {
            ViewingHistoryActivity activity = controller.get();
            RecyclerView list = activity.findViewById(R.id.rv_list);
            // Waits until the first history row is bound, because the list fills from the server.
            assertTrue(await(() -> list.findViewHolderForAdapterPosition(0) != null));
            assertTrue(texts(list.findViewHolderForAdapterPosition(0).itemView).contains("看过的视频"));
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent video = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(ViewingHistoryVideoActivity.class.getName(), video.getComponent().getClassName());
            try (ActivityController<ViewingHistoryVideoActivity> player = Robolectric.buildActivity(ViewingHistoryVideoActivity.class, video).setup()) {
                assertTrue(await(() -> page(player.get()) != null));
                assertTrue(texts(page(player.get()).itemView).contains("看过的视频"));
                page(player.get()).ivLike.performClick();
                // The like click must raise the server's like count for this video to exactly 1.
                assertTrue(await(() -> video(appToken(), id).get("likeQuantity").getAsInt() == 1));
                page(player.get()).viewComment.performClick();
                // The comment sheet's list exists only after viewComment is clicked, so it is
                // awaited before replying.
                assertTrue(await(() -> player.get().getRvList() != null));
                replyAndLike(player.get().getRvList(), player.get().getEtContent(), appToken(), id);
            }
        }
    }

    /**
     * list gives the RecyclerView inside the vp2 view, or null while it does not exist yet. The
     * holder at position 0 is cast to the adapter's ViewHolder to reach ivLike and viewComment,
     * and may itself be null before binding.
     */
    private static com.telnera.ui.video.ViewHistoryVideoListAdapter.ViewHolder page(ViewingHistoryVideoActivity activity) {
        RecyclerView pages = list(activity.findViewById(R.id.vp2));
        return pages == null ? null : (com.telnera.ui.video.ViewHistoryVideoListAdapter.ViewHolder) pages.findViewHolderForAdapterPosition(0);
    }
}
