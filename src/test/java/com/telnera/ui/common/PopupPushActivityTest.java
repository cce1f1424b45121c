/*
 * Creates a real review-result message on the server: a real-name application that
 * desk.reviewApplication approves. The test then reads the newest message under condition 3 and
 * turns its extras JSON string into the string map that a push carries. Passing that message's
 * title, content and map to onSysNoticeOpened must start SysMsgActivity with type "1".
 */
package com.telnera.ui.common;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnera.AppTest;
import com.telnera.ui.message.activity.SysMsgActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Vendor channel: a system notification opened by the user comes to PopupPushActivity with the push's
 * extras; a review result leads to the review notices.
 */
public class PopupPushActivityTest extends AppTest {

    @Test
    public void openedReviewPushShowsTheReviewNotices() {
        login("13800060022");
        JsonObject apply = new JsonObject();
        apply.addProperty("name", "王五");
        apply.addProperty("cardNum", "110101199303031234");
        call("POST", "/identity/realName/apply", appToken(), apply);
        // Approving the application makes the server record the review-result message read below.
        desk.reviewApplication("13800060022", "worker", true, "");
        JsonObject page = new JsonObject();
        page.addProperty("condition", 3);
        page.addProperty("current", 1);
        // A page of size 1 returns only the first record, which is taken to be the review message
        // just created.
        page.addProperty("size", 1);
        JsonObject message = call("POST", "/userMsg/list", appToken(), page).getAsJsonObject().getAsJsonArray("records").get(0).getAsJsonObject();
        // extras is stored as a JSON string, so it is parsed again before its values are
        // flattened.
        JsonObject extras = JsonParser.parseString(message.get("extras").getAsString()).getAsJsonObject();
        Map<String, String> ext = new HashMap<>();
        // getAsString requires each value to be a JSON primitive; every value becomes a string,
        // matching the Map<String, String> a push delivers.
        extras.entrySet().forEach(e -> ext.put(e.getKey(), e.getValue().getAsString()));

        // Only create() runs; the handler is called directly, so the activity does not need to be
        // started or resumed.
        PopupPushActivity activity = Robolectric.buildActivity(PopupPushActivity.class).create().get();
        activity.onSysNoticeOpened(message.get("title").getAsString(), message.get("content").getAsString(), ext);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SysMsgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
    }
}
