package com.telnera.ui.video;

import com.telnera.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VideoRecommendedItemFragmentTest extends VideoTestBase {
    @Test
    public void explore() {
        try { login("13800020001"); } catch (AssertionError e) { System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); throw e; }
        publish("第一个视频", "441300");
        publish("第二个视频", "441300");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            idle(3000);
            System.out.println("TEXTS " + texts(activity));
        }
    }
}
