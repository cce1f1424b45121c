/*
 * Publishes one video as the logged-in user and two from a second account, then likes one and
 * stars the other as the first user. On the main screen's mine tab it opens tabs two, three and
 * one, each awaited to list one video. A tap on that cover opens MineVideoActivity, where the
 * shown title is checked. The own work is then deleted through the pager's delete button and the
 * confirm dialog, and the test checks the server answers 404 and lists no videos.
 */
package com.telnera.ui.mine.activity;

import static com.telnera.Steps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telnera.R;
import com.telnera.ui.MainActivity;
import com.telnera.ui.MineFragment;
import com.telnera.ui.video.VideoTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** My works, liked and collected videos in the mine tab's grid, each opening the video pager; deleting my own. */
public class MineVideoActivityTest extends VideoTestBase {
    /** The grid's row at position, laid out. */
    private static View row(MineFragment mine, int position) {
        // Delegates to the RecyclerView overload inherited from VideoTestBase.
        return row((RecyclerView) mine.requireView().findViewById(R.id.rv_list), position);
    }

    private static int count(MineFragment mine) {
        RecyclerView rv = mine.requireView().findViewById(R.id.rv_list);
        // Returns -1 while no adapter is attached, so an await on count == 1 keeps failing until
        // the grid has both an adapter and one item.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The title the video pager shows on its current page. */
    private static String shownTitle(MineVideoActivity a) {
        // ViewPager2's child 0 is its inner RecyclerView; child 0 of that is the first laid-out
        // page, whose tv_content_new holds the title.
        RecyclerView pages = (RecyclerView) ((ViewPager2) a.findViewById(R.id.vp2)).getChildAt(0);
        assertTrue(await(() -> pages.getChildCount() > 0));
        return ((TextView) pages.getChildAt(0).findViewById(R.id.tv_content_new)).getText().toString();
    }

    /** The last view with the id under root (the dialog shown last; the page has a view of the same id too). */
    private static View last(View root, int id) {
        // Walks the tree depth first and overwrites found with each later match, so the last match
        // in traversal order wins. For a page button added before the dialog's, that is the
        // dialog's. The root itself is kept only when no descendant matches.
        View found = root.getId() == id ? root : null;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = last(((android.view.ViewGroup) root).getChildAt(i), id);
                if (v != null) found = v;
            }
        }
        return found;
    }

    @Test
    public void worksLikesAndCollectionsOpenTheirVideosAndMyWorkCanBeDeleted() {
        String phone = "13800030601";
        login(phone);
        // Calls below pass tokens explicitly, so the first user's token is captured before signIn
        // brings in the second account.
        String me = appToken();
        int mine = publish(me, "我的第一个作品", false);
        String other = signIn("13800030602");
        int liked = publish(other, "点赞的视频", false);
        int starred = publish(other, "收藏的视频", false);
        call("GET", "/video/like/" + liked, me, null);
        call("GET", "/video/star/" + starred, me, null);

        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            idle(1500);
            main.findViewById(R.id.btn_my).performClick();
            idle(1000);
            MineFragment grid = fragment(main, MineFragment.class);

            // tab_two is the liked list, as the title awaited after the tap shows; tab_three and
            // tab_one below hold the starred video and my own work.
            grid.requireView().findViewById(R.id.tab_two).performClick();
            assertTrue(await(() -> count(grid) == 1));
            row(grid, 0).findViewById(R.id.iv_cover).performClick();
            // Each pager controller is closed before the next tab is opened, so only one
            // MineVideoActivity is alive at a time.
            try (ActivityController<MineVideoActivity> v = next(main, MineVideoActivity.class)) {
                assertTrue(await(() -> shownTitle(v.get()).contains("点赞的视频")));
            }

            grid.requireView().findViewById(R.id.tab_three).performClick();
            assertTrue(await(() -> count(grid) == 1));
            row(grid, 0).findViewById(R.id.iv_cover).performClick();
            try (ActivityController<MineVideoActivity> v = next(main, MineVideoActivity.class)) {
                assertTrue(await(() -> shownTitle(v.get()).contains("收藏的视频")));
            }

            grid.requireView().findViewById(R.id.tab_one).performClick();
            assertTrue(await(() -> count(grid) == 1));
            row(grid, 0).findViewById(R.id.iv_cover).performClick();
            try (ActivityController<MineVideoActivity> v = next(main, MineVideoActivity.class)) {
                MineVideoActivity a = v.get();
                assertTrue(await(() -> shownTitle(a).contains("我的第一个作品")));
                RecyclerView pages = (RecyclerView) ((ViewPager2) a.findViewById(R.id.vp2)).getChildAt(0);
                pages.getChildAt(0).findViewById(R.id.view_delete).performClick();
                idle(300);
                // The page also holds a btn_affirm, so last picks the confirm dialog's button
                // added later to the decor view.
                last(a.getWindow().getDecorView(), R.id.btn_affirm).performClick();
                // envelope keeps the response code, so the 404 for the deleted video can be
                // awaited instead of failing inside call.
                assertTrue(await(() -> envelope("GET", "/video/getById/" + mine, me, null).get("code").getAsInt() == 404));
            }
            assertEquals(0, call("POST", "/video/getMyList", me, json("{\"current\":1,\"size\":10}")).getAsJsonObject()
                    .getAsJsonArray("records").size());
        }
    }
}
