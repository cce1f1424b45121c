/*
 * Opens the older review screen for an order that has been handed over, passing the order's JSON
 * as the "data" string of the "extra" bundle. It checks that committing without a tag is refused,
 * then picks two tags and commits, and finally reads back the order's status, comment and score
 * from the back office.
 */
package com.telnera.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.telnera.R;
import com.telnera.ui.old.activity.MyEvaluateNewActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The older version's review: the server's satisfaction tags, two picked, sent as the order's comment. */
public class MyEvaluateActivityTest extends OldScreenTest {

    @Test
    public void reviewsAHandedOverOrderWithTags() {
        // The order id comes from the newer review test's setup for the given pair of phones.
        long id = MyEvaluateNewActivityTest.handedOver("13800070081", "13800070082");
        Bundle extra = new Bundle();
        extra.putString("data", desk.order(id).toString());
        try (ActivityController<MyEvaluateActivity> c = Robolectric.buildActivity(MyEvaluateActivity.class,
                new Intent().putExtra("extra", extra)).setup()) {
            MyEvaluateActivity activity = c.get();
            assertTrue(await(() -> texts(activity).contains("态度很好")));
            activity.findViewById(R.id.btn_commit).performClick();
            // No tag picked yet, so the commit is refused on the screen.
            assertEquals("请选择评论标签", ShadowToast.getTextOfLatestToast());
            MyEvaluateNewActivityTest.child(activity.getWindow().getDecorView(), "服务专业").performClick();
            MyEvaluateNewActivityTest.child(activity.getWindow().getDecorView(), "态度很好").performClick();
            activity.findViewById(R.id.btn_commit).performClick();
            // The screen is closed only after the order reaches status 4, so the reads below see
            // the committed review.
            assertTrue(await(() -> desk.order(id).get("status").getAsInt() == 4));
        }
        JsonObject order = desk.order(id);
        // Tags are joined in tap order, each followed by a comma; with two tags the score reads 2.
        assertEquals("服务专业,态度很好,", order.get("comment").getAsString());
        assertEquals(2, order.get("commentScore").getAsInt());
    }
}
