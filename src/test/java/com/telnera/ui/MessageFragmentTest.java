/*
 * Seeds one user's messages through server calls, a feedback post and a real-name application,
 * then drives MainActivity under Robolectric to the messages tab and checks each category's
 * counter and latest description. It follows the system category into SysMsgActivity and then into
 * one message's detail screen, rebuilding each screen from the intent the previous click started.
 * Finally it marks everything read through a confirmation dialog and checks both the hidden badges
 * and the server's own unread count. The static helper returns the tab's view from the activity's
 * fragments.
 */
package com.telnera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.message.activity.MsgDetailThreeActivity;
import com.telnera.ui.message.activity.SysMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The messages tab lists the categories with their unread counts; a category opens its messages. */
public class MessageFragmentTest extends AppTest {

    /**
     * Returns the root view of the first MessageFragment attached to the activity. It throws
     * AssertionError when there is none, so a missing tab fails here rather than later on a null
     * view.
     */
    static View messages(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) return f.getView();
        }
        throw new AssertionError("no MessageFragment");
    }

    @Test
    public void categoriesShowUnreadCountsAndMarkAllRead() {
        login("13800060001");
        JsonObject feedback = new JsonObject();
        feedback.addProperty("type", 1);
        feedback.addProperty("content", "希望增加夜间模式");
        // The feedback is expected to show as one system message and the application as one audit
        // message, which is why both counters asserted below read "1".
        call("POST", "/user/feedback", appToken(), feedback);
        JsonObject apply = new JsonObject();
        apply.addProperty("name", "张三");
        apply.addProperty("cardNum", "110101199001011234");
        call("POST", "/identity/realName/apply", appToken(), apply);

        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Idles before switching tabs so that MainActivity's startup work has run.
            idle(1500);
            activity.findViewById(R.id.btn_message).performClick();
            View tab = messages(activity);
            // The counts arrive asynchronously from the server, so this waits until all three
            // texts match; asserting right after the click could read the initial text.
            assertTrue(await(() -> "1".equals(((TextView) tab.findViewById(R.id.layout_system_count)).getText().toString())
                    && "1".equals(((TextView) tab.findViewById(R.id.layout_audit_count)).getText().toString())
                    && "意见反馈".equals(((TextView) tab.findViewById(R.id.tv_system_desc)).getText().toString())));
            assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_system_count).getVisibility());
            assertEquals("1", ((TextView) tab.findViewById(R.id.layout_audit_count)).getText().toString());
            // No seeded step targets this category, so its counter is expected to stay hidden.
            assertEquals(View.GONE, tab.findViewById(R.id.layout_qb_count).getVisibility());
            assertEquals("意见反馈", ((TextView) tab.findViewById(R.id.tv_system_desc)).getText().toString());

            tab.findViewById(R.id.view_system_msg).performClick();
            // getNextStartedActivity removes the intent from Robolectric's queue, so the next read
            // sees only intents started after this one.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(SysMsgActivity.class.getName(), next.getComponent().getClassName());
            // Robolectric does not launch started activities itself, so the intent is replayed
            // into a new controller, which try-with-resources closes afterwards.
            try (ActivityController<SysMsgActivity> list = Robolectric.buildActivity(SysMsgActivity.class, next).setup()) {
                SysMsgActivity sys = list.get();
                assertTrue(await(() -> texts(sys).contains("意见反馈")));
                sys.findViewById(R.id.view_item).performClick();
                Intent detail = Shadows.shadowOf(sys).getNextStartedActivity();
                assertEquals(MsgDetailThreeActivity.class.getName(), detail.getComponent().getClassName());
                try (ActivityController<MsgDetailThreeActivity> d = Robolectric.buildActivity(MsgDetailThreeActivity.class, detail).setup()) {
                    // The detail screen shows the reply attached to the feedback message.
                    assertTrue(texts(d.get()).contains("感谢您的反馈，我们会尽快处理"));
                }
            }

            tab.findViewById(R.id.tv_all_read).performClick();
            idle(300);
            // The confirm button belongs to a dialog, so it is looked up through the window's
            // decor view rather than the tab.
            activity.getWindow().getDecorView().findViewById(R.id.btn_affirm).performClick();
            assertTrue(await(() -> tab.findViewById(R.id.layout_audit_count).getVisibility() == View.GONE
                    && tab.findViewById(R.id.layout_system_count).getVisibility() == View.GONE));
            // Checks the server-side count too, so the test fails if the badges were only hidden
            // locally.
            assertEquals(0, call("GET", "/userMsg/unread?msgType=3", appToken(), null).getAsInt());
        }
    }
}
