/*
 * Covers three things a poster does with a handed-over order from their list of posted orders:
 * writing a review, reading an existing one, and filing a complaint. handedOver builds the order
 * through MyOrderNewActivityTest.takenOrder and completes the handover as the poster, who stays
 * logged in. fromMyOrders opens that list and clicks a button on the first row to get the Intent
 * it started. pickPhoto writes a small file and hands it to the picture selector's result
 * listener, and child finds a view by its exact text. Each test checks validation toasts in order,
 * then reads the saved order back through desk.
 */
package com.telnera.ui.old.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnera.AppTest;
import com.telnera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MyEvaluateNewActivityTest extends AppTest {
    /** The poster's order, taken by the worker and handed over (the poster stays signed in). */
    public static long handedOver(String poster, String worker) {
        long id = MyOrderNewActivityTest.takenOrder(poster, worker, "家电清洗");
        login(poster);
        // Handover runs with appToken right after login(poster), so it is done as the poster.
        call("PUT", "/order/complete/handover/" + id, appToken(), null);
        return id;
    }

    /** The poster's posted orders (as the drawer opens them); the given button of the first row; the screen it starts. */
    static Intent fromMyOrders(int button) {
        // myOrders("1") gives the Intent the drawer uses for posted orders.
        try (ActivityController<MyOrderNewActivity> c = Robolectric.buildActivity(MyOrderNewActivity.class,
                MyOrderNewActivityTest.myOrders("1")).setup()) {
            RecyclerView list = c.get().findViewById(R.id.rv_list);
            assertTrue(await(() -> list.getChildCount() > 0));
            // After rows appear there is a further idle before the button's visibility is checked.
            idle(500);
            assertEquals(android.view.View.VISIBLE, list.getChildAt(0).findViewById(button).getVisibility());
            list.getChildAt(0).findViewById(button).performClick();
            idle(300);
            // Returns null when the click started nothing, which complainsAboutOrder asserts
            // before real-name approval.
            return org.robolectric.Shadows.shadowOf(c.get()).getNextStartedActivity();
        }
    }

    /** Picks a photo in the gallery the grid's add cell opens (the picker hands back the chosen file). */
    static void pickPhoto(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.ImageRv);
        assertTrue(await(() -> grid.getChildCount() > 0));
        // The add cell is the grid's last child.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // The click must have set the selector's static listener, which is then called directly
        // with the chosen photo.
        assertNotNull(PictureSelectionConfig.listener);
        // The file goes in the app cache dir so the path given to the selector names a real file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // Path and compress path both point at the file, so whichever one the screen reads
        // resolves to it.
        media.setCompressPath(photo.getPath());
        List<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // onResult delivers the selection as the gallery's result would.
        PictureSelectionConfig.listener.onResult(chosen);
        idle(200);
    }

    public static View child(View root, String text) {
        // Depth-first search that returns the first TextView whose text equals the given string
        // exactly, or null.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = child(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void reviewsHandedOverOrder() {
        long id = handedOver("13800050061", "13800050062");
        Intent intent = fromMyOrders(R.id.btn_evaluate);
        assertEquals(MyEvaluateNewActivity.class.getName(), intent.getComponent().getClassName());
        try (ActivityController<MyEvaluateNewActivity> c = Robolectric.buildActivity(MyEvaluateNewActivity.class, intent).setup()) {
            MyEvaluateNewActivity activity = c.get();
            // The 准时到达 tag must be on screen before anything else, since it is clicked later.
            assertTrue(await(() -> child(activity.getWindow().getDecorView(), "准时到达") != null));
            activity.findViewById(R.id.btn_commit).performClick();
            // An empty price is refused, and the toast is asserted without waiting.
            assertEquals("请输入本次交易价格!", ShadowToast.getTextOfLatestToast());
            ((EditText) activity.findViewById(R.id.et_price)).setText("."); // not a number either
            activity.findViewById(R.id.btn_commit).performClick();
            assertEquals("请输入本次交易价格!", ShadowToast.getTextOfLatestToast());
            ((EditText) activity.findViewById(R.id.et_price)).setText("120");
            ((EditText) activity.findViewById(R.id.et_content)).setText("很准时，干活利索");
            // Clicking this tag selects it; the saved comment is later read back as 准时到达.
            child(activity.getWindow().getDecorView(), "准时到达").performClick();
            activity.findViewById(R.id.btn_commit).performClick();
            // With price, text and tag set but no photo, submission stops at the photo check.
            assertEquals("请上传图片证明", ShadowToast.getTextOfLatestToast());
            pickPhoto(activity);
            activity.findViewById(R.id.btn_commit).performClick();
            // Status 4 on the server is awaited before the saved fields are compared.
            assertTrue(await(() -> desk.order(id).get("status").getAsInt() == 4));
        }
        JsonObject order = desk.order(id);
        assertEquals("很准时，干活利索", order.get("commentContent").getAsString());
        assertEquals("准时到达", order.get("comment").getAsString());
        assertEquals(120.0, order.get("orderPrice").getAsDouble(), 0.001);
        // The uploaded photo ends up in commentImgs as a path containing /files/.
        assertTrue(order.get("commentImgs").getAsString().contains("/files/"));
    }

    @Test
    public void readsReview() {
        long id = handedOver("13800050063", "13800050064");
        // The review is saved directly through /order/comment with price 88. The screen must show
        // that amount as 完成金额: ¥ 88.0.
        call("PUT", "/order/comment", appToken(),
                json("{\"id\":" + id + ",\"orderPrice\":88,\"comment\":\"服务专业\",\"commentContent\":\"非常满意\",\"commentImgs\":\"\",\"commentScore\":5}"));
        Intent intent = fromMyOrders(R.id.btn_already_evaluate);
        assertEquals(LookEvaluateActivity.class.getName(), intent.getComponent().getClassName());
        // The review screen receives the order id as a string extra.
        assertEquals(String.valueOf(id), intent.getStringExtra("id"));
        try (ActivityController<LookEvaluateActivity> c = Robolectric.buildActivity(LookEvaluateActivity.class, intent).setup()) {
            LookEvaluateActivity activity = c.get();
            assertTrue(await(() -> texts(activity).contains("非常满意")));
            // The message argument prints all screen texts if the formatted amount is missing.
            assertTrue(texts(activity).toString(), texts(activity).contains("完成金额: ¥ 88.0"));
            assertTrue(texts(activity).contains("家政保洁"));
        }
    }

    @Test
    public void complainsAboutOrder() {
        long id = handedOver("13800050065", "13800050066");
        // Before real-name approval, the appeal button starts nothing, so fromMyOrders returns
        // null.
        assertEquals(null, fromMyOrders(R.id.btn_appeal));
        desk.approveRealName("13800050065", "周九");
        Intent intent = fromMyOrders(R.id.btn_appeal);
        assertEquals(AppealNewActivity.class.getName(), intent.getComponent().getClassName());
        try (ActivityController<AppealNewActivity> c = Robolectric.buildActivity(AppealNewActivity.class, intent).setup()) {
            AppealNewActivity activity = c.get();
            // A longer idle lets the appeal screen finish loading before the first submit.
            idle(1500);
            activity.findViewById(R.id.btn_commit).performClick();
            assertEquals("请输入申诉内容!", ShadowToast.getTextOfLatestToast());
            ((EditText) activity.findViewById(R.id.et_content)).setText("师傅没有按约定时间上门");
            pickPhoto(activity);
            activity.findViewById(R.id.btn_commit).performClick();
            // Content and photo are present, so only the unchecked agreement box blocks
            // submission.
            assertEquals("请先同意用户协议及隐私条款!", ShadowToast.getTextOfLatestToast());
            ((android.widget.CheckBox) activity.findViewById(R.id.cb_check)).setChecked(true);
            activity.findViewById(R.id.btn_commit).performClick();
            // The order's appeal field becomes 1 once the complaint is filed.
            assertTrue(await(() -> desk.order(id).get("appeal").getAsInt() == 1));
        }
        JsonObject order = desk.order(id);
        assertEquals("师傅没有按约定时间上门", order.get("appealContent").getAsString());
        assertTrue(order.get("appealImgs").getAsString().contains("/files/"));
    }
}
