/*
 * Tests the events list and its detail screen, opened from the main screen's drawer. fromDrawer
 * starts MainActivity, clicks a drawer item and returns the intent it started. openEvent feeds
 * that intent to the list, finds the row by theme and builds the detail screen from the intent the
 * row starts. fillContact fills name and phone, asks for an SMS code and copies in the code the
 * test server recorded for that phone. The tests cover three cases: a sign-up that raises the
 * count from 0 to 1 on reopening, a gift claim with a chosen specification, and a refused form,
 * first by the screen's own name check and then by the server's code check. fromDrawer and row are
 * also used by ApplyRecordActivityTest and FeedbackActivityTest.
 */
package com.telnera.ui.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Events from the drawer; signing up for an event and claiming a gift. */
public class ActivityProjectActivityTest extends AppTest {

    /** The screen a drawer item of the main screen opens. */
    static Intent fromDrawer(int item) {
        // MainActivity is closed when the block ends; only the started intent leaves it.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            idle(1000);
            main.get().findViewById(item).performClick();
            // getNextStartedActivity consumes the intent; null means the item started nothing,
            // which the assert turns into a failure.
            Intent next = Shadows.shadowOf(main.get()).getNextStartedActivity();
            assertNotNull(next);
            return next;
        }
    }

    /** The row of a list whose text view shows this text. */
    static View row(RecyclerView rows, int textId, String text) {
        // Only laid-out children are scanned, not every adapter item, so a row not currently bound
        // is not found and null is returned; the first match wins.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Assumes every row holds a TextView with textId; a row without one makes the cast's
            // result null and the call throws.
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) return row;
        }
        return null;
    }

    /** Opens the event with this theme from the events list. */
    static ActivityController<ActivityProjectDetailActivity> openEvent(String theme) {
        Intent intent = fromDrawer(R.id.item_activity);
        assertEquals(ActivityProjectActivity.class.getName(), intent.getComponent().getClassName());
        try (ActivityController<ActivityProjectActivity> list = Robolectric.buildActivity(ActivityProjectActivity.class, intent).setup()) {
            RecyclerView rows = list.get().findViewById(R.id.rv_list);
            // Rows arrive asynchronously, so the lookup is repeated until the theme appears, then
            // done once more to get the view to click.
            assertTrue(await(() -> row(rows, R.id.tv_operationTheme, theme) != null));
            row(rows, R.id.tv_operationTheme, theme).performClick();
            Intent detail = Shadows.shadowOf(list.get()).getNextStartedActivity();
            assertEquals(ActivityProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The list controller closes on leaving the block; the detail controller is returned
            // open for the caller to close.
            return Robolectric.buildActivity(ActivityProjectDetailActivity.class, detail).setup();
        }
    }

    static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Name and phone, and the SMS code the server sends to that phone. */
    static void fillContact(Activity activity, String name, String phone) {
        set(activity, R.id.et_name, name);
        set(activity, R.id.et_phone, phone);
        activity.findViewById(R.id.tv_send_sms).performClick();
        // Waiting for the success toast before reading lastSmsCode puts the read after the send
        // has been handled.
        assertTrue(await(() -> "发送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        set(activity, R.id.et_sms_code, server.lastSmsCode(phone));
    }

    @Test
    public void signUpForAnEvent() {
        login("13800060031");
        try (ActivityController<ActivityProjectDetailActivity> controller = openEvent("同城志愿活动")) {
            ActivityProjectDetailActivity detail = controller.get();
            // The card number field becoming visible is the cue used that the sign-up form has
            // loaded.
            assertTrue(await(() -> detail.findViewById(R.id.et_card_no).getVisibility() == View.VISIBLE));
            // A freshly logged-in user sees no sign-ups yet on this event.
            assertEquals("已报名人数:0", ((TextView) detail.findViewById(R.id.tv_num)).getText().toString());
            fillContact(detail, "赵六", "13800060031");
            set(detail, R.id.et_card_no, "110101199404041234");
            detail.findViewById(R.id.tv_submit).performClick();
            assertTrue(await(() -> "报名成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        }
        // A new detail screen loads the count again, so the awaited 1 reflects the sign-up just
        // submitted.
        try (ActivityController<ActivityProjectDetailActivity> again = openEvent("同城志愿活动")) {
            assertTrue(await(() -> "已报名人数:1".equals(((TextView) again.get().findViewById(R.id.tv_num)).getText().toString())));
        }
    }

    @Test
    public void claimAGift() {
        login("13800060032");
        try (ActivityController<ActivityProjectDetailActivity> controller = openEvent("新人礼品领取")) {
            ActivityProjectDetailActivity detail = controller.get();
            RecyclerView gifts = detail.findViewById(R.id.rv_gift_list);
            // Two gifts are expected; the second is selected.
            assertTrue(await(() -> gifts.getChildCount() == 2));
            gifts.getChildAt(1).performClick();
            detail.findViewById(R.id.ll_specification).performClick();
            idle(300);
            // The specification picker is a dialog, so its option is found in the decor view;
            // clicking it copies the text into tv_specification.
            TextView spec = detail.getWindow().getDecorView().findViewById(R.id.tv_number);
            assertEquals("长柄", spec.getText().toString());
            spec.performClick();
            assertEquals("长柄", ((TextView) detail.findViewById(R.id.tv_specification)).getText().toString());
            fillContact(detail, "孙七", "13800060032");
            set(detail, R.id.et_address, "北京市东城区一号");
            detail.findViewById(R.id.tv_submit).performClick();
            assertTrue(await(() -> "提交成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        }
    }

    /** The form's own checks, then the server's: a code that was not sent to this phone is refused. */
    @Test
    public void signUpNeedsANameAndTheRightCode() {
        login("13800060033");
        try (ActivityController<ActivityProjectDetailActivity> controller = openEvent("同城志愿活动")) {
            ActivityProjectDetailActivity detail = controller.get();
            assertTrue(await(() -> detail.findViewById(R.id.et_card_no).getVisibility() == View.VISIBLE));
            // Submitting the empty form stops at the first local check; the toast is asserted
            // without waiting, so it is shown during the click.
            detail.findViewById(R.id.tv_submit).performClick();
            assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
            set(detail, R.id.et_name, "周八");
            set(detail, R.id.et_phone, "13800060033");
            set(detail, R.id.et_sms_code, "000000"); // no code was sent to this phone since the login used its code
            set(detail, R.id.et_card_no, "110101199505051234");
            detail.findViewById(R.id.tv_submit).performClick();
            // All local checks pass now, so the refusal comes back from the server and has to be
            // awaited.
            assertTrue(await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        }
    }
}
