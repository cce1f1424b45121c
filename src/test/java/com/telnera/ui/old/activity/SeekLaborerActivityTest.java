/*
 * Covers the screen that waits for a worker after an order is published, in the case where the
 * wait ends with no match. Each test publishes through desk, starts the screen with seek, and lets
 * the countdown run out with waitOut. A dialog then offers either moving the order to the task
 * hall or cancelling it, and the test checks the order's state on the server after the screen
 * closes. The media player provider is installed before each test, so sounds the screen plays
 * cannot fail.
 */
package com.telnera.ui.old.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class SeekLaborerActivityTest extends AppTest {
    /** Robolectric has no decoder: its media player plays any sound as one second of silence. */
    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The screen as SelectServiceSearchActivity starts it after publishing: the publish answer and type "2". */
    static Intent seek(JsonObject published) {
        // The publish answer travels as JSON text under the key the screen reads; type "2" is sent
        // as the search screen sends it.
        return new Intent(RuntimeEnvironment.getApplication(), SeekLaborerActivity.class)
                .putExtra("OrderPublishTaskOrder", published.toString()).putExtra("type", "2");
    }

    /** Lets the waiting countdown run out (the main looper's clock moves on). */
    static void waitOut(android.app.Activity activity) {
        // Lets the screen start its countdown, so tv_time holds the seconds left.
        idle(1500);
        String left = ((android.widget.TextView) activity.findViewById(R.id.tv_time)).getText().toString();
        // Moves the clock by the seconds shown; for example, "60" advances it by 60 s. Text that
        // is not a number would throw here.
        ShadowLooper.idleMainLooper(Long.parseLong(left), TimeUnit.SECONDS);
        // Then steps one second at a time, at most 30 times, until the screen starts an activity
        // or shows a dialog with btn_affirm.
        for (int i = 0; i < 30 && Shadows.shadowOf(activity).peekNextStartedActivity() == null
                && activity.getWindow().getDecorView().findViewById(R.id.btn_affirm) == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        idle(300);
    }

    @Test
    public void noWorkerFoundMovesOrderToTaskHall() {
        login("13800050011");
        JsonObject published = desk.publish(appToken(), "居民搬家");
        long id = published.get("id").getAsLong();
        try (ActivityController<SeekLaborerActivity> c = Robolectric.buildActivity(SeekLaborerActivity.class, seek(published)).setup()) {
            SeekLaborerActivity activity = c.get();
            assertTrue(texts(activity).contains("居民搬家"));
            waitOut(activity);
            View decor = activity.getWindow().getDecorView();
            assertTrue(texts(activity).contains("暂无匹配的线下师傅"));
            decor.findViewById(R.id.btn_affirm).performClick();
            idle(300);
            RecyclerView hours = decor.findViewById(R.id.rv_list);
            assertTrue(await(() -> hours.getChildCount() > 0));
            // Tapping an hour choice moves the order to the hall, and the screen then starts
            // MissionHallActivity.
            hours.getChildAt(0).findViewById(R.id.time).performClick();
            assertTrue(await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
            assertEquals(MissionHallActivity.class.getName(),
                    Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        JsonObject order = desk.order(id);
        assertTrue(order.get("inHall").getAsBoolean());
        // hallUntil must lie more than 3,000,000 ms, which is 50 minutes, after the current time.
        assertTrue(order.get("hallUntil").getAsLong() > System.currentTimeMillis() + 3_000_000L);
    }

    @Test
    public void noWorkerFoundCancelsOrder() {
        login("13800050012");
        JsonObject published = desk.publish(appToken(), "居民搬家");
        try (ActivityController<SeekLaborerActivity> c = Robolectric.buildActivity(SeekLaborerActivity.class, seek(published)).setup()) {
            SeekLaborerActivity activity = c.get();
            waitOut(activity);
            activity.getWindow().getDecorView().findViewById(R.id.btn_cancel).performClick();
            assertTrue(await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast())));
        }
        // The server records status 3 for the cancelled order.
        assertEquals(3, desk.order(published.get("id").getAsLong()).get("status").getAsInt());
    }
}
