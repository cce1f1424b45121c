/*
 * Tests the feedback screen opened from the drawer. open goes through the drawer intent;
 * chooseType opens the type dialog and clicks the row at a given position. In the first test, the
 * user files a real-name application through the API and the review desk approves it. The user
 * then picks type 1, writes a text and submits; the screen finishes, and the first user message on
 * the server is the feedback notice. In the second test, an unverified user is prompted to verify,
 * and confirming opens RealAuthenticationActivity. The form itself still demands a type and then a
 * text.
 */
package com.telnera.ui.sidebar;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the drawer; the server answers it in the system notices. */
public class FeedbackActivityTest extends AppTest {

    static ActivityController<FeedbackActivity> open() {
        Intent intent = ActivityProjectActivityTest.fromDrawer(R.id.item_feed_back);
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup();
    }

    static void chooseType(FeedbackActivity activity, int position) {
        activity.findViewById(R.id.ll_type).performClick();
        idle(300);
        RecyclerView types = activity.getWindow().getDecorView().findViewById(R.id.rv_list);
        // position indexes laid-out children of the dialog's list; position 1 is the type checked
        // as 服务建议 in the first test.
        types.getChildAt(position).findViewById(R.id.item_view).performClick();
    }

    @Test
    public void verifiedUserSendsFeedback() {
        login("13800060051");
        JsonObject apply = new JsonObject();
        apply.addProperty("name", "郑十");
        apply.addProperty("cardNum", "110101199707071234");
        call("POST", "/identity/realName/apply", appToken(), apply);
        // Approval through desk makes the user verified; without it the screen prompts for
        // verification, as the second test shows.
        desk.reviewApplication("13800060051", "worker", true, "");
        try (ActivityController<FeedbackActivity> controller = open()) {
            FeedbackActivity activity = controller.get();
            idle(1000);
            chooseType(activity, 1);
            assertEquals("服务建议", ((android.widget.TextView) activity.findViewById(R.id.tv_type)).getText().toString());
            ((EditText) activity.findViewById(R.id.et_content)).setText("希望可以预约周末上门");
            activity.findViewById(R.id.tv_submit).performClick();
            assertTrue(await(() -> "反馈成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
            // The screen closes itself after a successful submit, so the wait ends once it is
            // finishing.
            assertTrue(await(activity::isFinishing));
        }
        // First page of ten user messages, condition 0; the newest is expected to be the feedback
        // notice.
        JsonObject page = new JsonObject();
        page.addProperty("condition", 0);
        page.addProperty("current", 1);
        page.addProperty("size", 10);
        assertEquals("意见反馈", call("POST", "/userMsg/list", appToken(), page).getAsJsonObject().getAsJsonArray("records")
                .get(0).getAsJsonObject().get("title").getAsString());
    }

    /** Without a verified real name the screen offers verification; the form needs a type and a text. */
    @Test
    public void feedbackAsksForVerificationTypeAndText() {
        login("13800060052");
        try (ActivityController<FeedbackActivity> controller = open()) {
            FeedbackActivity activity = controller.get();
            // The verification prompt appears when the screen opens for an unverified user.
            assertTrue(await(() -> texts(activity).contains("您还未实名，请先实名后才可提交意见反馈!")));
            View decor = activity.getWindow().getDecorView();
            decor.findViewById(R.id.btn_affirm).performClick();
            // Confirming starts RealAuthenticationActivity, but the feedback screen stays, so its
            // form can still be tested.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(RealAuthenticationActivity.class.getName(), next.getComponent().getClassName());
            activity.findViewById(R.id.tv_submit).performClick();
            // The type is checked before the content; with a type chosen, the next submit stops at
            // the empty text.
            assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
            chooseType(activity, 0);
            activity.findViewById(R.id.tv_submit).performClick();
            assertEquals("请输入您的反馈内容!", ShadowToast.getTextOfLatestToast());
        }
    }
}
