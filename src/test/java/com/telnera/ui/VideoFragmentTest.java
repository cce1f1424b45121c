/*
 * Checks the two tap targets of VideoFragment inside MainActivity: the promo icon and the search
 * icon. For a logged-in user, the promo icon must start ActivityProjectDetailActivity with the
 * target that /operation/config returns, and that page must load its text; the search icon must
 * start SearchTwoActivity. For a logged-out user, the promo tap goes through a confirmation dialog
 * to LoginActivity. Both tests first wait for the fragment's operation data. The fragment and
 * dialogView helpers come from the base class.
 */
package com.telnera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telnera.R;
import com.telnera.ui.login.activity.LoginActivity;
import com.telnera.ui.sidebar.ActivityProjectDetailActivity;
import com.telnera.ui.video.VideoTestBase;
import com.telnera.ui.video.activity.SearchTwoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The video screen's own controls: the promo icon and the search entry. */
public class VideoFragmentTest extends VideoTestBase {
    /** The promo icon opens what the operators configured (here an operation's detail page); search opens SearchTwo. */
    @Test
    public void promoIconOpensTheOperationAndSearchOpens() {
        login("13800020035");
        // The server's targetUrl is the value the detail intent must carry as its "id" extra.
        String operation = call("GET", "/operation/config", appToken(), null).getAsJsonObject().get("targetUrl").getAsString();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            VideoFragment video = fragment(activity, VideoFragment.class);
            // Waits until the operation data has arrived so that the tap has a target to open.
            assertTrue(await(() -> video.getOperationData() != null));
            activity.findViewById(R.id.iv_pic).performClick();
            Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(ActivityProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(operation, detail.getStringExtra("id"));
            // The started intent is replayed into its own controller, because Robolectric only
            // records started activities and does not launch them.
            try (ActivityController<ActivityProjectDetailActivity> page = Robolectric.buildActivity(ActivityProjectDetailActivity.class, detail).setup()) {
                // The page's title text comes from the server's operation record.
                assertTrue(await(() -> texts(page.get()).toString().contains("城市服务宣传周")));
            }

            activity.findViewById(R.id.iv_search).performClick();
            assertEquals(SearchTwoActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Rule: a logged-out user's tap on the promo icon asks for login instead. */
    @Test
    public void promoIconAsksLoggedOutUserToLogIn() {
        // There is no login call here, so the tap is made as a logged-out user.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            VideoFragment video = fragment(activity, VideoFragment.class);
            assertTrue(await(() -> video.getOperationData() != null));
            activity.findViewById(R.id.iv_pic).performClick();
            idle(300);
            // The confirm button of the login prompt is the step that starts LoginActivity.
            dialogView(activity, R.id.btn_affirm).performClick();
            assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
