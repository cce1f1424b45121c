/*
 * Tests the task hall. An order is published and moved into the hall, and another user takes it by
 * paying the fee from their balance. A wrong pay password, or a worker without the bought skill,
 * takes nothing, and the poster can cancel the order. orderInHall creates the order. clickRow
 * finds the order's row among all hall orders by comparing ids in the adapter models and clicks
 * one of its buttons. payView finds the pay sheet among dialogs, typePassword enters digits on the
 * keypad popup, and payFromBalance chains these into a full payment. Each test reads the order and
 * balances back through desk after the screen closes.
 */
package com.telnera.ui.old.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.mine.activity.AddSkillNewActivity;
import com.telnera.utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class MissionHallActivityTest extends AppTest {
    /** A poster's order for the sub-skill, moved to the task hall for an hour. */
    public static long orderInHall(String poster, String subSkill) {
        // The poster stays logged in afterwards. posterCancelsOwnOrderInHall relies on this, while
        // the other tests log in as a worker next.
        login(poster);
        String token = MMKVUtil.getString("TOKEN", "");
        long id = desk.publish(token, subSkill).get("id").getAsLong();
        // hour 1 is how long the order is put in the hall.
        call("POST", "/order/transfer/to/task/hall", token, json("{\"id\":" + id + ",\"hour\":1}"));
        return id;
    }

    /** The shown pay sheet (PayView: the amount, the pay channels, the pay button), or null. */
    public static View payView() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A dialog counts as the pay sheet only if it is showing and contains bt_submit. Any other
        // dialog yields null, so awaits on payView keep waiting.
        return d != null && d.isShowing() && d.findViewById(R.id.bt_submit) != null ? d.getWindow().getDecorView() : null;
    }

    /**
     * Pays the order's 1.0 fee from the balance on the pay sheet the activity shows (pay password 123456); the order's
     * screen (ReceivingOrderActivity) opens.
     */
    public static void payFromBalance(android.app.Activity activity, long id) {
        assertTrue(await(() -> payView() != null));
        // The fee checked here is 1.0. With the starting balance of 10 given by desk.worker, the
        // taking test expects 10 − 1.0 = 9.0 afterwards.
        assertTrue(texts(payView()).contains("支付金额1.0元"));
        payView().findViewById(R.id.bt_submit).performClick();
        // The keypad popup comes after the submit click, and idling lets it appear before
        // typePassword looks it up.
        idle(300);
        typePassword("123456");
        // Waiting with peek leaves the Intent in place for getNextStartedActivity on the next
        // line.
        assertTrue(await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ReceivingOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(id), next.getStringExtra("id"));
    }

    /** Types digits on the pay-password keypad. */
    public static void typePassword(String digits) {
        // The application's latest popup window is taken as the keypad. assertNotNull fails at
        // once if none is shown.
        PopupWindow pad = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pad);
        for (char d : digits.toCharArray()) {
            // Each digit is looked up by its label every time, so the position of keys on the pad
            // does not matter.
            key(pad.getContentView(), String.valueOf(d)).performClick();
        }
    }

    private static View key(View v, String text) {
        // A key must be a TextView with exactly this text and a click listener. Labels showing the
        // same digit without a listener are skipped.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View k = key(((ViewGroup) v).getChildAt(i), text);
                if (k != null) return k;
            }
        }
        return null;
    }

    @Test
    public void takesTaskHallOrderPayingFromBalance() {
        long id = orderInHall("13800050031", "水电维修");
        desk.worker("13800050032", "水电维修", "123456", 10);
        login("13800050032");
        try (ActivityController<MissionHallActivity> c = Robolectric.buildActivity(MissionHallActivity.class).setup()) {
            // takeFirstOf returns the activity, which payFromBalance needs to find the order
            // screen it starts.
            payFromBalance(takeFirstOf(c, id), id);
        }
        JsonObject order = desk.order(id);
        // Status 1 with this worker as acceptUserId. The balance assert is 10 − 1.0 = 9.0.
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(desk.userId("13800050032"), order.get("acceptUserId").getAsLong());
        assertEquals(9.0, desk.balance("13800050032"), 0.001);
    }

    /** A wrong pay password takes nothing; a worker without the order's bought skill (a free local-labor one only) is sent to buy it. */
    @Test
    public void wrongPayPasswordOrMissingSkillTakesNothing() {
        long id = orderInHall("13800050033", "灯具安装");
        desk.worker("13800050034", "灯具安装", "123456", 10);
        desk.worker("13800050035", "日常保洁", "123456", 10);
        // Worker 13800050035 gets the 灯具安装 subtype only through the labor-skill save. The doc
        // comment calls this the free local-labor kind, not a bought skill.
        call("POST", "/user/skills/labor/save", signIn("13800050035"), json("{\"skillList\":[{\"skillParentId\":"
                + desk.skillId("维修安装") + ",\"skillSubtypeIds\":\"" + desk.skillId("灯具安装") + "\"}]}"));
        login("13800050034");
        try (ActivityController<MissionHallActivity> c = Robolectric.buildActivity(MissionHallActivity.class).setup()) {
            MissionHallActivity activity = takeFirstOf(c, id);
            assertTrue(await(() -> payView() != null));
            payView().findViewById(R.id.bt_submit).performClick();
            idle(300);
            typePassword("654321");
            // Wrong password 654321 gives this error toast. The checks at the end show the order
            // stayed at status 0 and this worker's balance stayed at 10.
            assertTrue(await(() -> "您的密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast())));
        }
        login("13800050035");
        try (ActivityController<MissionHallActivity> c = Robolectric.buildActivity(MissionHallActivity.class).setup()) {
            MissionHallActivity activity = takeFirstOf(c, id);
            // Instead of a pay sheet, this worker sees a prompt in the activity window; its affirm
            // button must start AddSkillNewActivity.
            assertTrue(await(() -> texts(activity).contains("请前往技能添加界面添加此技能")));
            activity.getWindow().getDecorView().findViewById(R.id.btn_affirm).performClick();
            assertEquals(AddSkillNewActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        JsonObject order = desk.order(id);
        // Status 0 after both attempts shows that neither worker took the order.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(10.0, desk.balance("13800050034"), 0.001);
    }

    @Test
    public void posterCancelsOwnOrderInHall() {
        long id = orderInHall("13800050036", "管道疏通");
        // The poster is still logged in from orderInHall, and real-name approval is given before
        // the hall opens.
        desk.approveRealName("13800050036", "吴十");
        try (ActivityController<MissionHallActivity> c = Robolectric.buildActivity(MissionHallActivity.class).setup()) {
            // clickRow asserts that the cancel button is visible on this order's row before
            // clicking it.
            MissionHallActivity activity = clickRow(c, id, R.id.btn_cancel);
            idle(300);
            assertTrue(texts(activity).contains("是否取消该订单！"));
            activity.getWindow().getDecorView().findViewById(R.id.btn_affirm).performClick();
            assertTrue(await(() -> "已取消该订单".equals(ShadowToast.getTextOfLatestToast())));
        }
        // Status 3 is the cancelled state read back for the order.
        assertEquals(3, desk.order(id).get("status").getAsInt());
    }

    /** Clicks "take" on the row of this order (the hall lists every open order nearby). */
    static MissionHallActivity takeFirstOf(ActivityController<MissionHallActivity> c, long id) {
        return clickRow(c, id, R.id.btn_meet);
    }

    /** Clicks a button on the row of this order. */
    static MissionHallActivity clickRow(ActivityController<MissionHallActivity> c, long id, int button) {
        MissionHallActivity activity = c.get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Waits until rows are shown and the activity's type extra is "1". Both must hold before
        // the models are searched.
        assertTrue(await(() -> list.getChildCount() > 0 && "1".equals(activity.getIntent().getStringExtra("type"))));
        java.util.List<Object> models = ((com.drake.brv.BindingAdapter) list.getAdapter()).getModels();
        for (int p = 0; p < models.size(); p++) {
            // Ids are compared as strings, so the long id matches whatever type getId returns.
            if (String.valueOf(id).equals(String.valueOf(((com.telnera.ui.home.api.OrderTaskHallOrderListApi.DataBean.RecordsBean) models.get(p)).getId()))) {
                // The row may be off screen. Scrolling and idling make
                // findViewHolderForAdapterPosition return a holder for it.
                list.scrollToPosition(p);
                idle(200);
                View b = list.findViewHolderForAdapterPosition(p).itemView.findViewById(button);
                assertEquals(View.VISIBLE, b.getVisibility());
                b.performClick();
                return activity;
            }
        }
        // The failure prints the list's texts to show which orders the hall did contain.
        throw new AssertionError("order " + id + " not in the hall: " + texts(list));
    }
}
