/*
 * Runs a merchant's profile-tag flow from start to finish. It logs in, gives the user role 5
 * through desk, opens MyInfoActivity from the home page, taps the skill entry and builds
 * TagManageActivity from the intent that screen started. It then switches one tag on and saves,
 * and checks for the new label both in the server's home endpoint and on the info screen that is
 * still open.
 */
package com.telnera.ui.mine.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telnera.AppTest;
import com.telnera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TagManageActivityTest extends AppTest {
    /** A merchant switches a product tag on; the profile saves it and shows it. */
    @Test
    public void merchantSetsProfileTag() {
        login("13800040061");
        // The role is given before the info screen is opened, so that screen is built with it.
        desk.giveRole("13800040061", 5);
        try (ActivityController<MyInfoActivity> info = MyInfoActivityTest.openFromHomePage()) {
            info.get().findViewById(R.id.tv_skill).performClick();
            try (ActivityController<TagManageActivity> controller = Robolectric.buildActivity(TagManageActivity.class,
                    SkillPayActivityTest.next(info.get(), TagManageActivity.class)).setup()) {
                TagManageActivity activity = controller.get();
                assertTrue(await(() -> texts(activity).contains("餐饮美食")));
                // This check runs right after the first await, so the second tag must already be
                // missing from the loaded list.
                assertTrue(!texts(activity).contains("装修设计"));
                View row = MySkillActivityTest.findRow(activity.findViewById(R.id.rv_list), "餐饮美食");
                row.findViewById(R.id.sb_skill).performClick();
                activity.findViewById(R.id.tv_save_tag).performClick();
                assertTrue(await(() -> call("GET", "/personal/user/home/myself2", appToken(), null).getAsJsonObject()
                        .get("userLabel").getAsString().equals("餐饮美食")));
                // The info controller is still open, so this checks that the earlier screen now
                // shows the saved label.
                assertTrue(await(() -> texts(info.get()).contains("餐饮美食")));
            }
        }
    }
}
