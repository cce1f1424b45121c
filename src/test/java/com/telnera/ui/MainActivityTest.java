/*
 * Robolectric tests of MainActivity against the test server. With no login, the feed shows a video
 * the server holds. The friend, message and my tabs and the publish button each leave the pager on
 * page 0 and raise a prompt whose confirm button starts LoginActivity, and the home button starts
 * HomeActivity. With a login, the tab buttons move the pager, and an unpaid user's publish prompt
 * leads to MyInfoActivity. The drawer opens from the menu button, each drawer item starts its own
 * screen, and the collect item only shows a toast. nextStarted pops the next started intent and
 * returns its class name, so each check consumes one entry.
 */
package com.telnera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.home.activity.HomeActivity;
import com.telnera.ui.login.activity.LoginActivity;
import com.telnera.ui.mine.activity.MyInfoActivity;
import com.telnera.ui.old.activity.MyOrderNewActivity;
import com.telnera.ui.old.activity.MyWalletActivity;
import com.telnera.ui.sidebar.ActivityProjectActivity;
import com.telnera.ui.sidebar.ApplyRecordActivity;
import com.telnera.ui.sidebar.ErCodeActivity;
import com.telnera.ui.sidebar.FeedbackActivity;
import com.telnera.ui.sidebar.MyFansActivity;
import com.telnera.ui.sidebar.SettingActivity;
import com.telnera.ui.sidebar.ViewingHistoryActivity;
import com.telnera.ui.sidebar.api.LocalCachingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main screen: the video feed, the tabs, the publish button, the home button and the drawer. */
public class MainActivityTest extends AppTest {
    @Test
    public void loggedOutUserSeesTheServersVideosAndIsAskedToLogInForTheOtherTabs() {
        JsonObject video = new JsonObject();
        // The URL only has to point at the test server; the test checks the title text alone.
        video.addProperty("videoUrl", server.baseUrl() + "/files/none.mp4");
        video.addProperty("videoTitle", "a tiled kitchen floor");
        // The video is pushed with another phone's token before the screen opens, so the feed has
        // it on its first load.
        call("POST", "/video/push", signIn("13800000010"), video);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            boolean shown = await(() -> texts(activity).contains("a tiled kitchen floor"));
            // On failure the message dumps every text on screen.
            assertTrue(texts(activity).toString(), shown);
            for (int button : new int[] {R.id.btn_friend, R.id.btn_message, R.id.btn_my, R.id.iv_send_video}) {
                activity.findViewById(button).performClick();
                idle(300);
                // The pager still on page 0 shows that the tab refused to open.
                assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_home_pager)).getCurrentItem());
                // Confirming the prompt is what starts the login screen.
                activity.getWindow().getDecorView().findViewById(R.id.btn_affirm).performClick();
                assertEquals(LoginActivity.class.getName(), nextStarted(activity));
                // Lets the screen settle before the next button is tried.
                idle(300);
            }
            activity.findViewById(R.id.btn_home).performClick();
            assertEquals(HomeActivity.class.getName(), nextStarted(activity));
        }
    }

    @Test
    public void loggedInUserOpensEachTabAndTheDrawerItems() {
        login("13800000011");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Gives the signed-in screen time to load before the tabs are clicked.
            idle(1000);
            ViewPager pager = activity.findViewById(R.id.vp_home_pager);
            int[] tabs = {R.id.btn_friend, R.id.btn_message, R.id.btn_my, R.id.btn_video_imr};
            for (int i = 0; i < tabs.length; i++) {
                activity.findViewById(tabs[i]).performClick();
                // The buttons map to pages 1, 2, 3 and then 0. For example, i = 3 (btn_video_imr)
                // gives (3 + 1) % 4 = 0.
                assertEquals((i + 1) % 4, pager.getCurrentItem());
            }
            // Switching tabs starts no activity, and this also empties the queue before the
            // publish check.
            assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
            // publishing is paid: an unpaid user is led to the payment screen
            activity.findViewById(R.id.iv_send_video).performClick();
            idle(300);
            activity.getWindow().getDecorView().findViewById(R.id.btn_affirm).performClick();
            assertEquals(MyInfoActivity.class.getName(), nextStarted(activity));

            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            activity.findViewById(R.id.img_menu).performClick();
            // Runs frames so the drawer animation completes and isDrawerOpen reports true.
            drawFrames(activity);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            View menu = activity.findViewById(R.id.left_drawer);
            // Pairs of drawer item id and the class its click must start, cast back to their types
            // when read.
            Object[][] items = {
                {R.id.item_my_fans, MyFansActivity.class}, {R.id.item_my_wallet, MyWalletActivity.class},
                {R.id.item_my_order, MyOrderNewActivity.class}, {R.id.item_view_history, ViewingHistoryActivity.class},
                {R.id.item_code, ErCodeActivity.class}, {R.id.item_draft, LocalCachingActivity.class},
                {R.id.item_activity, ActivityProjectActivity.class}, {R.id.item_apply, ApplyRecordActivity.class},
                {R.id.item_feed_back, FeedbackActivity.class}, {R.id.item_setting, SettingActivity.class}};
            for (Object[] item : items) {
                menu.findViewById((Integer) item[0]).performClick();
                // Each nextStarted call pops one intent, so every item is checked against its own
                // click.
                assertEquals(((Class<?>) item[1]).getName(), nextStarted(activity));
            }
            // The collect item starts no screen and only shows a toast.
            menu.findViewById(R.id.item_collect).performClick();
            idle(100);
            assertTrue(ShadowToast.showedToast("正在开发中~"));
        }
    }

    /**
     * Returns null when nothing was started; otherwise the intent is removed from the queue, so a
     * second call sees the following one.
     */
    private static String nextStarted(Activity activity) {
        android.content.Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
