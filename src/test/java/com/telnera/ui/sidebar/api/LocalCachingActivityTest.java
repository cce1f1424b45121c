/*
 * Tests video drafts stored in MMKV under LOCAL_VIDEO_LIST as a JSON array whose entries carry a
 * videoUrl and an owning account. The first test goes through the app. It picks a file and reaches
 * the publish screen through the SendVideoActivityTest helpers, backs out and saves, then reopens
 * the draft from the drawer's list and from the mine tab, and deletes it there. The second seeds
 * the stored JSON directly to show that deleting removes only the session account's entry. next is
 * called right after a click and gives a controller for the named screen class.
 */
package com.telnera.ui.sidebar.api;

import static com.telnera.Steps.desk;
import static com.telnera.Steps.next;
import static com.telnera.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.R;
import com.telnera.other.CommonConfig;
import com.telnera.ui.MainActivity;
import com.telnera.ui.MineFragment;
import com.telnera.ui.video.VideoTestBase;
import com.telnera.ui.video.activity.PreviewVideoActivity;
import com.telnera.ui.video.activity.SendVideoActivity;
import com.telnera.ui.video.activity.SendVideoActivityTest;
import com.telnera.utils.MMKVUtil;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Leaving the publish screen keeps the video as a draft, which the drawer's drafts and the mine tab reopen. */
public class LocalCachingActivityTest extends VideoTestBase {
    @Test
    public void draftIsSavedAndReopensFromTheDrawerAndTheMineTab() throws IOException {
        String phone = "13800030801";
        login(phone);
        desk.paid(phone);
        File file = SendVideoActivityTest.videoFile("draft.mp4");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            // Lets the main screen's startup work run before the file is picked.
            idle(1500);
            // Both controllers close at the end of this block in reverse order: the publish screen
            // first, then the preview.
            try (ActivityController<PreviewVideoActivity> p = SendVideoActivityTest.pick(main, file);
                 ActivityController<SendVideoActivity> s = SendVideoActivityTest.send(p.get())) {
                SendVideoActivity send = s.get();
                // Backing out of the publish screen asks whether to keep the video as a draft;
                // dialogView finds views inside that dialog.
                send.findViewById(R.id.iv_back).performClick();
                idle(300);
                assertEquals("是否保存视频到草稿箱？", ((TextView) dialogView(send, R.id.tv_content)).getText().toString());
                dialogView(send, R.id.btn_affirm).performClick();
                assertEquals("视频已保存，我的页面视频草稿箱可查看", ShadowToast.getTextOfLatestToast());
                // Saving confirms with a toast and then finishes the publish screen.
                assertTrue(await(send::isFinishing));
            }
            // The stored list now holds the picked file's absolute path.
            assertTrue(MMKVUtil.getString("LOCAL_VIDEO_LIST", "").contains(file.getAbsolutePath()));

            // the drawer's drafts
            main.findViewById(R.id.item_draft).performClick();
            try (ActivityController<LocalCachingActivity> d = next(main, LocalCachingActivity.class)) {
                LocalCachingActivity drafts = d.get();
                View draft = row(drafts.findViewById(R.id.rv_list), 0);
                // In the draft list, the row's tv_view_num shows the draft label.
                assertEquals("草稿1", ((TextView) draft.findViewById(R.id.tv_view_num)).getText().toString());
                draft.findViewById(R.id.iv_send).performClick();
                try (ActivityController<SendVideoActivity> again = next(drafts, SendVideoActivity.class)) {
                    // Reopening a draft starts the publish screen with the saved path and the size
                    // string 720*1280 as intent extras.
                    assertEquals(file.getAbsolutePath(), again.get().getIntent().getStringExtra("vUrl"));
                    assertEquals("720*1280", again.get().getIntent().getStringExtra("vSize"));
                }
            }

            // the mine tab's drafts, where one is deleted
            main.findViewById(R.id.btn_my).performClick();
            // Idled so the mine tab's fragment is attached before it is looked up.
            idle(1000);
            MineFragment mine = fragment(main, MineFragment.class);
            // tab_four switches the mine tab's grid to the drafts, and row 0 is the draft saved
            // above.
            mine.requireView().findViewById(R.id.tab_four).performClick();
            RecyclerView grid = mine.requireView().findViewById(R.id.rv_list);
            row(grid, 0).findViewById(R.id.iv_cover).performClick();
            try (ActivityController<SendVideoActivity> again = next(main, SendVideoActivity.class)) {
                assertEquals(file.getAbsolutePath(), again.get().getIntent().getStringExtra("vUrl"));
            }
            // Deleting asks for confirmation. Once confirmed, the stored list is the empty JSON
            // array, since this was the only draft.
            row(grid, 0).findViewById(R.id.ll_del).performClick();
            idle(300);
            dialogView(main, R.id.btn_affirm).performClick();
            assertEquals("[]", MMKVUtil.getString("LOCAL_VIDEO_LIST", ""));
        }
    }

    @Test
    public void deletingADraftKeepsTheDraftsOfOtherAccounts() {
        login("13800030802");
        // The session's login name is written as the account of the second entry, so that entry
        // belongs to the logged-in user.
        String me = CommonConfig.INSTANCE.getUserinfoData().getLoginName();
        // The other account's draft comes first in the stored array but belongs to 13800030899,
        // not the session.
        MMKVUtil.putString("LOCAL_VIDEO_LIST", "[{\"videoUrl\":\"/other.mp4\",\"account\":\"13800030899\"},"
                + "{\"videoUrl\":\"/mine.mp4\",\"account\":\"" + me + "\"}]");
        try (ActivityController<LocalCachingActivity> d = Robolectric.buildActivity(LocalCachingActivity.class).setup()) {
            LocalCachingActivity drafts = d.get();
            // Row 0 must be this account's draft, because the stored result shows only /mine.mp4
            // was removed.
            row(drafts.findViewById(R.id.rv_list), 0).findViewById(R.id.ll_del).performClick();
            idle(300);
            dialogView(drafts, R.id.btn_affirm).performClick();
            String stored = MMKVUtil.getString("LOCAL_VIDEO_LIST", "");
            assertTrue(stored, stored.contains("/other.mp4") && !stored.contains("/mine.mp4"));
            // With this account's only draft gone, the empty view is shown even though another
            // account's draft remains stored.
            assertEquals(View.VISIBLE, drafts.findViewById(R.id.view_no_data).getVisibility());
        }
    }
}
