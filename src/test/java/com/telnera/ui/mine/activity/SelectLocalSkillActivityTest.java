/*
 * Drives the local labor-skill picker under Robolectric and checks each result against the server.
 * openFromProfile opens the picker the way the profile screen launches it. tap clicks a named row
 * in either list and then lets the looper run. laborAdded reads the saved state back from the
 * labor-skill list endpoint. Each test logs in with its own phone number.
 */
package com.telnera.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SelectLocalSkillActivityTest extends AppTest {
    /**
     * The profile controller closes at the end of the try block once the start intent has been
     * captured. The picker's controller is returned open, so the caller must close it. The await
     * makes sure the skill list is showing before any row is tapped.
     */
    private static ActivityController<SelectLocalSkillActivity> openFromProfile() {
        try (ActivityController<MyInfoActivity> info = MyInfoActivityTest.openFromHomePage()) {
            info.get().findViewById(R.id.tv_skills_str).performClick();
            ActivityController<SelectLocalSkillActivity> controller = Robolectric.buildActivity(SelectLocalSkillActivity.class,
                    SkillPayActivityTest.next(info.get(), SelectLocalSkillActivity.class)).setup();
            assertTrue(await(() -> controller.get().findViewById(R.id.ll_skill_list).isShown()));
            return controller;
        }
    }

    private static void tap(SelectLocalSkillActivity activity, int list, String name) {
        View row = MySkillActivityTest.findRow(activity.findViewById(list), name);
        row.performClick();
        idle(200);
    }

    /**
     * Walks every category's children until the named sub-skill turns up and returns its added
     * flag. A name that no category holds fails with an AssertionError carrying the name; it never
     * returns false.
     */
    private static boolean laborAdded(String skillName) {
        for (JsonElement c : call("GET", "/user/skills/labor/list", appToken(), null).getAsJsonArray()) {
            for (JsonElement x : c.getAsJsonObject().getAsJsonArray("children")) {
                JsonObject sub = x.getAsJsonObject();
                if (sub.get("skillName").getAsString().equals(skillName)) return sub.get("added").getAsBoolean();
            }
        }
        throw new AssertionError(skillName);
    }

    /** The user picks local labor skills and saves them. */
    @Test
    public void saveLaborSkills() {
        login("13800040051");
        try (ActivityController<SelectLocalSkillActivity> controller = openFromProfile()) {
            SelectLocalSkillActivity activity = controller.get();
            tap(activity, R.id.rv_list_right, "日常保洁");
            tap(activity, R.id.rv_list_right, "家电清洗");
            activity.findViewById(R.id.tv_save).performClick();
            // Only the first check waits, because the save runs asynchronously. The later checks
            // read the same list without waiting, and the untapped skill must stay unadded.
            assertTrue(await(() -> laborAdded("日常保洁")));
            assertTrue(laborAdded("家电清洗"));
            assertFalse(laborAdded("深度保洁"));
        }
    }

    /** At most two categories can hold labor skills. */
    @Test
    public void atMostTwoCategories() {
        login("13800040052");
        try (ActivityController<SelectLocalSkillActivity> controller = openFromProfile()) {
            SelectLocalSkillActivity activity = controller.get();
            tap(activity, R.id.rv_list_right, "日常保洁");
            // A left-hand tap switches category. The last tap tries a third category after two
            // already hold a picked skill, so it must be refused with the toast checked below.
            tap(activity, R.id.rv_list_left, "维修安装");
            tap(activity, R.id.rv_list_right, "水电维修");
            tap(activity, R.id.rv_list_left, "搬家运输");
            assertEquals("左侧一级分类最多可选两项!", ShadowToast.getTextOfLatestToast());
        }
    }
}
