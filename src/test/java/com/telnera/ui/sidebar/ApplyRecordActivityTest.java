/*
 * Checks the list of events the user signed up for, opened from the drawer. The test signs up
 * through the API instead of the screen: it looks up the event's id by theme in /operation/list
 * and posts an entry carrying a freshly sent SMS code. It then opens the records screen, expects
 * exactly one row, pulls to refresh and expects still one item. Finally it opens that row; the
 * intent carries status "2", and the detail screen built from it hides the apply section.
 */
package com.telnera.ui.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The events the user signed up for, from the drawer. */
public class ApplyRecordActivityTest extends AppTest {

    @Test
    public void signedUpEventsAreListedAndOpenWithoutTheForm() {
        login("13800060041");
        // Stays 0 if no event has the theme; if several match, the last one is used.
        long eventId = 0;
        for (JsonElement e : call("GET", "/operation/list", appToken(), null).getAsJsonArray()) {
            if (e.getAsJsonObject().get("operationTheme").getAsString().equals("同城志愿活动")) {
                eventId = e.getAsJsonObject().get("id").getAsLong();
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("operationId", eventId);
        entry.addProperty("userName", "吴九");
        entry.addProperty("phoneNum", "13800060041");
        // The code is requested just before the post so the entry carries a code the server has
        // sent to this phone.
        entry.addProperty("smsCode", sendSmsCode("13800060041"));
        entry.addProperty("cardNum", "110101199606061234");
        call("POST", "/operation/entry", appToken(), entry);

        Intent intent = ActivityProjectActivityTest.fromDrawer(R.id.item_apply);
        assertEquals(ApplyRecordActivity.class.getName(), intent.getComponent().getClassName());
        try (ActivityController<ApplyRecordActivity> controller = Robolectric.buildActivity(ApplyRecordActivity.class, intent).setup()) {
            RecyclerView rows = controller.get().findViewById(R.id.rv_list);
            // Waits for any row, then requires exactly one.
            assertTrue(await(() -> rows.getChildCount() > 0));
            assertEquals(1, rows.getChildCount());
            // a pull to refresh lists the event once, not again below the first
            controller.get().onRefresh((RefreshLayout) controller.get().findViewById(R.id.rl_refresh));
            idle(1500);
            // The adapter's count includes items not laid out, so a duplicated entry would show
            // here even if off screen.
            assertEquals(1, rows.getAdapter().getItemCount());
            View row = ActivityProjectActivityTest.row(rows, R.id.tv_operationTheme, "同城志愿活动");
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_user_flag).getVisibility());
            row.performClick();
            Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            // The row passes status "2"; the detail screen built from this intent is then expected
            // to hide ll_apply.
            assertEquals("2", next.getStringExtra("status"));
            try (ActivityController<ActivityProjectDetailActivity> detail = Robolectric.buildActivity(ActivityProjectDetailActivity.class, next).setup()) {
                assertTrue(await(() -> detail.get().findViewById(R.id.ll_apply).getVisibility() == View.GONE));
            }
        }
    }
}
