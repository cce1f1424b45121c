/*
 * Tests the interaction notices (type "3"). A second account stars the first, and the first
 * account then sees a single unread notice. Tapping it starts UserInfoActivity with the fan's id
 * as "userId". Marking all as read through the confirm dialog hides the unread mark, and the list
 * still holds that one row.
 */
package com.telnera.ui.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.mine.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Interaction notices: a new fan's notice opens the fan's page; reading all clears the unread marks. */
public class SysMsgActivityTest extends AppTest {

    @Test
    public void newFanNoticeOpensTheFansPage() {
        login("13800060081");
        // The id is read as a long to build the star path; the fan's id below is read as a string
        // to compare with the intent extra.
        long me = call("GET", "/user/info", appToken(), null).getAsJsonObject().get("id").getAsLong();
        login("13800060082");
        String fan = call("GET", "/user/info", appToken(), null).getAsJsonObject().get("id").getAsString();
        // Runs with the fan's token because login switched accounts; the path carries the first
        // user's id.
        call("GET", "/personal/user/star/" + me, appToken(), null);
        // Logging back in as the first user makes the notice list load that user's notices.
        login("13800060081");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SysMsgActivity.class).putExtra("type", "3");
        try (ActivityController<SysMsgActivity> controller = Robolectric.buildActivity(SysMsgActivity.class, intent).setup()) {
            SysMsgActivity sys = controller.get();
            RecyclerView rows = sys.findViewById(R.id.rv_list);
            assertTrue(await(() -> rows.getChildCount() == 1));
            assertTrue(texts(sys).contains("新增粉丝"));
            // tv_read visible marks the row as unread; after reading all it must be GONE.
            assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_read).getVisibility());
            rows.getChildAt(0).findViewById(R.id.view_item).performClick();
            Intent next = Shadows.shadowOf(sys).getNextStartedActivity();
            assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(fan, next.getStringExtra("userId"));

            // tv_all_read opens a confirm dialog, which idle lets appear before btn_affirm is
            // found in the window's decor view.
            sys.findViewById(R.id.tv_all_read).performClick();
            idle(300);
            sys.getWindow().getDecorView().findViewById(R.id.btn_affirm).performClick();
            assertTrue(await(() -> rows.getChildCount() == 1
                    && rows.getChildAt(0).findViewById(R.id.tv_read).getVisibility() == View.GONE));
        }
    }
}
