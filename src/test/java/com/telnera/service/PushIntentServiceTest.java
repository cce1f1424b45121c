package com.telnera.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.ui.message.activity.MsgDetailThreeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * A push the server sends with a message. The push channel is a stand-in that delivers nothing, so the test
 * hands the message's push payload to the app's push service as the channel would when the user opens it.
 */
public class PushIntentServiceTest extends AppTest {

    /** The push payload (extras) of the user's newest message of a category, as the server sent it. */
    static JsonObject newest(int category) {
        JsonObject page = new JsonObject();
        page.addProperty("condition", category);
        page.addProperty("current", 1);
        page.addProperty("size", 1);
        return call("POST", "/userMsg/list", appToken(), page).getAsJsonObject().getAsJsonArray("records").get(0).getAsJsonObject();
    }

    @Test
    public void openedMessagePushShowsTheMessageAndReadsIt() {
        login("13800060021");
        JsonObject feedback = new JsonObject();
        feedback.addProperty("type", 2);
        feedback.addProperty("content", "师傅上门很准时");
        call("POST", "/user/feedback", appToken(), feedback);
        JsonObject message = newest(0);
        assertEquals(1, call("GET", "/userMsg/unread?msgType=0", appToken(), null).getAsInt());

        PushIntentService service = Robolectric.buildService(PushIntentService.class).create().get();
        service.onNotificationOpened(service, message.get("title").getAsString(), message.get("content").getAsString(),
                message.get("extras").getAsString());
        Application app = RuntimeEnvironment.getApplication();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MsgDetailThreeActivity.class.getName(), next.getComponent().getClassName());
        try (ActivityController<MsgDetailThreeActivity> controller = Robolectric.buildActivity(MsgDetailThreeActivity.class, next).setup()) {
            assertTrue(await(() -> texts(controller.get()).contains("感谢您的反馈，我们会尽快处理")));
            assertTrue(texts(controller.get()).contains("意见反馈"));
        }
        assertEquals(0, call("GET", "/userMsg/unread?msgType=0", appToken(), null).getAsInt());
    }
}
