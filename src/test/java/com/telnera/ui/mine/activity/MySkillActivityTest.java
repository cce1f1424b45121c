/*
 * Tests the worker's skill switches. desk gives a skill category and role 2. The list endpoint
 * returns categories whose "child" entries carry skillName and added. turnSkillOff goes through
 * the UI from the profile screen, while skillNotBoughtIsRefused uses the server directly. findRow
 * is shared with MyStoreActivityTest.
 */
package com.telnera.ui.mine.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class MySkillActivityTest extends AppTest {
    /**
     * Returns added for the first child named skillName in any category; it throws instead of
     * returning false, so a missing skill fails the test rather than reading as turned off.
     */
    private static boolean added(String skillName) {
        for (JsonElement c : call("GET", "/user/skills/list", appToken(), null).getAsJsonArray()) {
            for (JsonElement x : c.getAsJsonObject().getAsJsonArray("child")) {
                JsonObject sub = x.getAsJsonObject();
                if (sub.get("skillName").getAsString().equals(skillName)) return sub.get("added").getAsBoolean();
            }
        }
        throw new AssertionError("not among my skills: " + skillName);
    }

    /** A worker turns one of the bought skills off on the skill screen that the profile opens. */
    @Test
    public void turnSkillOff() {
        login("13800040021");
        // The same category is given in both tests; here its "深度保洁" and "日常保洁" entries are used.
        desk.giveSkill("13800040021", "家政保洁");
        desk.giveRole("13800040021", 2);
        try (ActivityController<MyInfoActivity> info = MyInfoActivityTest.openFromHomePage()) {
            info.get().findViewById(R.id.tv_skill).performClick();
            Intent next = Shadows.shadowOf(info.get()).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(MySkillActivity.class.getName(), next.getComponent().getClassName());
            try (ActivityController<MySkillActivity> controller = Robolectric.buildActivity(MySkillActivity.class, next).setup()) {
                MySkillActivity activity = controller.get();
                assertTrue(await(() -> texts(activity).contains("深度保洁")));
                // findRow returns the parent of the matching TextView, and the switch sb_skill is
                // looked up inside that parent.
                View row = findRow(activity.findViewById(R.id.rv_list), "深度保洁");
                row.findViewById(R.id.sb_skill).performClick();
                assertTrue(await(() -> !added("深度保洁")));
                // Only the toggled skill changes: the other skill of the same category stays on.
                assertTrue(added("日常保洁"));
            }
        }
    }

    /** A skill not bought cannot be turned on. */
    @Test
    public void skillNotBoughtIsRefused() {
        login("13800040022");
        // giveSkill returns the bought category's id, used below to pick a skill from another
        // category.
        long category = desk.giveSkill("13800040022", "家政保洁");
        desk.giveRole("13800040022", 2);
        JsonArray catalogue = call("GET", "/user/getSkill", appToken(), null).getAsJsonArray();
        // other ends as the first child of the last category whose id differs from the bought one,
        // and stays 0 if the catalogue holds no other category.
        long other = 0;
        for (JsonElement c : catalogue) {
            if (c.getAsJsonObject().get("id").getAsLong() != category) {
                other = c.getAsJsonObject().getAsJsonArray("child").get(0).getAsJsonObject().get("id").getAsLong();
            }
        }
        // envelope keeps the response code, so the refusal is read as 400 instead of failing
        // inside call.
        JsonObject refused = envelope("POST", "/user/skills/edit", appToken(), json("{\"added\":true,\"skillId\":" + other + "}"));
        assertEquals(400, refused.get("code").getAsInt());
        // The first category still lists exactly 3 children, and the other skill's name appears
        // nowhere in the list.
        assertEquals(3, call("GET", "/user/skills/list", appToken(), null).getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonArray("child").size());
        assertFalse(call("GET", "/user/skills/list", appToken(), null).toString().contains("水电维修"));
    }

    /**
     * Depth first, returns the parent of the first TextView whose text equals text; contentEquals
     * compares any CharSequence, and null means no match anywhere under root.
     */
    static View findRow(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (View) root.getParent();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findRow(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
