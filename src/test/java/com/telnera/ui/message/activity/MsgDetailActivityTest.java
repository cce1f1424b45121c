/*
 * Drives the review-notice detail screen against the server. Each test logs in a different phone
 * number and builds an application or a share report through direct server calls. It then has desk
 * review it with a rejection and a reason, opens the notice list with type "1", and taps the row
 * whose title matches. applyRealName, reportShare, openReview and row hold these shared steps, and
 * MsgDetailTwoActivityTest reuses reportShare and row. Each test checks the detail's shown texts
 * and which screen, if any, its tv_to action starts.
 */
package com.telnera.ui.message.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.mine.activity.ShareFriendActivity;
import com.telnera.ui.sidebar.RealAuthenticationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** A review result in the review notices, its detail, and acting on it. */
public class MsgDetailActivityTest extends AppTest {

    /**
     * Posts a name and card number with the current app token, so login must come first;
     * applicationUnderReviewIsNotFiledAgain calls it twice to file again after a rejection.
     */
    static void applyRealName() {
        JsonObject apply = new JsonObject();
        apply.addProperty("name", "李四");
        apply.addProperty("cardNum", "110101199202021234");
        call("POST", "/identity/realName/apply", appToken(), apply);
    }

    /** Opens the review notices as the messages tab does and taps the one with this title. */
    static ActivityController<MsgDetailActivity> openReview(String title) {
        // The "type" extra "1" selects the review notices; the list controller is closed when the
        // method returns, while the detail controller is returned open for the caller's
        // try-with-resources.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SysMsgActivity.class)
                .putExtra("type", "1");
        try (ActivityController<SysMsgActivity> list = Robolectric.buildActivity(SysMsgActivity.class, intent).setup()) {
            SysMsgActivity sys = list.get();
            RecyclerView rows = sys.findViewById(R.id.rv_list);
            // Rows only exist once the list has loaded and been laid out, so the title is awaited
            // before row is called again to tap it.
            assertTrue(await(() -> row(rows, title) != null));
            row(rows, title).findViewById(R.id.view_item).performClick();
            // getNextStartedActivity removes the intent from the shadow's queue, so it is read
            // once here and passed on to build the detail screen.
            Intent detail = Shadows.shadowOf(sys).getNextStartedActivity();
            assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
            return Robolectric.buildActivity(MsgDetailActivity.class, detail).setup();
        }
    }

    /** The user publishes a video and reports a share of it with a screenshot. */
    static void reportShare(String title) {
        // The same decoded bytes are uploaded twice, as the video cover and as the share proof;
        // the return value of each upload goes into the request body.
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        JsonObject video = new JsonObject();
        video.addProperty("videoUrl", server.baseUrl() + "/files/v.mp4");
        video.addProperty("videoImg", upload(appToken(), "cover.png", png));
        video.addProperty("videoTitle", title);
        call("POST", "/video/push", appToken(), video);
        JsonObject mine = new JsonObject();
        mine.addProperty("current", 1);
        mine.addProperty("size", 10);
        JsonObject report = new JsonObject();
        // The report names records[0] of the first page of my videos, which is the video just
        // pushed when this user has no others.
        report.add("videoId", call("POST", "/video/getMyList", appToken(), mine).getAsJsonObject().getAsJsonArray("records")
                .get(0).getAsJsonObject().get("id"));
        report.addProperty("imgUrl", upload(appToken(), "proof.png", png));
        call("POST", "/share/task/report", appToken(), report);
    }

    /**
     * Scans only the RecyclerView's laid-out children and returns the first whose tv_title text
     * equals the title exactly; it returns null for an empty list or when no row matches, which is
     * what the callers' await conditions poll on.
     */
    static View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) return row;
        }
        return null;
    }

    /**
     * A rejected real-name review: the detail shows the rejection title and the reason, and tv_to
     * starts RealAuthenticationActivity.
     */
    @Test
    public void rejectedRealNameLeadsToApplyingAgain() {
        login("13800060011");
        applyRealName();
        // The false argument is the rejection, as the rejected-notice title opened below shows;
        // the last argument is the reason that must reappear in the detail text.
        desk.reviewApplication("13800060011", "worker", false, "证件照片不清晰");
        try (ActivityController<MsgDetailActivity> controller = openReview("实名认证审核未通过")) {
            MsgDetailActivity detail = controller.get();
            View to = detail.findViewById(R.id.tv_to);
            // tv_to turns visible only after the detail has loaded, so its visibility is awaited
            // before the texts are read.
            assertTrue(await(() -> to.getVisibility() == View.VISIBLE));
            assertEquals("审核未通过", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(texts(detail).contains("您的实名认证未通过审核：证件照片不清晰"));
            to.performClick();
            Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
            assertEquals(RealAuthenticationActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** Applying again puts the application back under review: the rejected notice then only says so. */
    @Test
    public void applicationUnderReviewIsNotFiledAgain() {
        login("13800060012");
        applyRealName();
        desk.reviewApplication("13800060012", "worker", false, "姓名与证件不符");
        applyRealName();
        try (ActivityController<MsgDetailActivity> controller = openReview("实名认证审核未通过")) {
            MsgDetailActivity detail = controller.get();
            // Gives the detail screen time to load before tv_to is tapped; the tap then shows the
            // under-review message instead of opening a screen.
            idle(1500);
            detail.findViewById(R.id.tv_to).performClick();
            idle(300);
            assertTrue(texts(detail).contains("实名认证正在审核中"));
            // A null next intent proves the second application kept the tap from reopening the
            // application screen.
            assertEquals(null, Shadows.shadowOf(detail).getNextStartedActivity());
        }
    }

    /** A rejected share proof shows the screenshot and leads back to the share tasks. */
    @Test
    public void rejectedShareProofLeadsBackToTheShareTasks() {
        login("13800060013");
        reportShare("卫生间防水");
        // The false argument rejects the share with the reason given, so the notice opened below
        // carries the rejected-share title.
        desk.reviewShare("13800060013", false, "截图中看不到分享内容");
        try (ActivityController<MsgDetailActivity> controller = openReview("分享审核未通过")) {
            MsgDetailActivity detail = controller.get();
            // ll_pic turns visible only for a share notice, where it shows the uploaded proof.
            assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pic).getVisibility());
            assertTrue(texts(detail).contains("《视频分发规则》"));
            assertEquals("重新编辑", ((TextView) detail.findViewById(R.id.tv_to)).getText().toString());
            detail.findViewById(R.id.tv_to).performClick();
            Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
            assertEquals(ShareFriendActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
