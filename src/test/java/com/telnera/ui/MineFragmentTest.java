package com.telnera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.mine.ServerCalls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MineFragmentTest extends AppTest {
    /** Job 37: the fourth tab shows the user's own home page from the server. */
    @Test
    public void homePageShowsProfile() {
        login("13800040001");
        String id = ServerCalls.me().get("id").getAsString();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            idle(1000);
            activity.findViewById(R.id.btn_my).performClick();
            assertTrue(await(() -> "用户0001".contentEquals(((TextView) activity.findViewById(R.id.tv_name)).getText())));
            assertEquals(id, ((TextView) activity.findViewById(R.id.tv_no)).getText().toString());
            assertEquals("0次", ((TextView) activity.findViewById(R.id.tv_visitNum)).getText().toString());
            assertEquals("0", ((TextView) activity.findViewById(R.id.tv_fans_num)).getText().toString());
        }
    }
}
