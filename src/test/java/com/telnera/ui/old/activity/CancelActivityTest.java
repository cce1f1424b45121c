/*
 * Drives the account-cancel screen under Robolectric, reached by opening the account screen from
 * settings and clicking its cancel row. Each test logs in its own phone number. The first test
 * sends an SMS code and enters the code the test server recorded for that phone. It then submits
 * and checks three things: the local login state, the screen started next, and that the server now
 * refuses the old token. The second test checks that a malformed number is rejected on the screen,
 * and that a code sent to a different phone is refused by the server, leaving the session in
 * place.
 */
package com.telnera.ui.old.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.widget.EditText;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.MainActivity;
import com.telnera.ui.sidebar.AccountActivity;
import com.telnera.ui.sidebar.AccountActivityTest;
import com.telnera.ui.sidebar.SettingActivityTest;
import com.telnera.utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Cancelling the account (account screen, cancel row): an SMS check, sent RSA-encrypted. */
public class CancelActivityTest extends AppTest {

    /**
     * Opens the account screen, clicks its cancel row and builds the cancel screen from the Intent
     * that click started. Try-with-resources closes the account controller once the cancel screen
     * is set up, so only the returned controller is left for the caller to close.
     */
    static ActivityController<CancelActivity> openFromAccount() {
        try (ActivityController<AccountActivity> account = AccountActivityTest.openFromSettings()) {
            // click is the settings test helper that returns the Intent the click started.
            Intent next = SettingActivityTest.click(account.get(), R.id.item_cancel);
            return Robolectric.buildActivity(CancelActivity.class, next).setup();
        }
    }

    @Test
    public void cancelsTheAccountOnTheServerAndLogsOut() {
        login("13800010501");
        // The token is read before cancelling because cancel clears it locally (asserted below),
        // and the old value is still needed to show the server refuses it afterwards.
        String token = MMKVUtil.getString("TOKEN", "");
        try (ActivityController<CancelActivity> controller = openFromAccount()) {
            CancelActivity activity = controller.get();
            // The phone field is prefilled with the logged-in number.
            assertEquals("13800010501", ((EditText) activity.findViewById(R.id.et_phone)).getText().toString());
            activity.findViewById(R.id.tv_send_sms).performClick();
            // Both parts must hold together: the server has recorded a code for this phone, and
            // the latest toast reports the send succeeded. That guarantees the code read on the
            // next line exists.
            assertTrue(await(() -> server.lastSmsCode("13800010501") != null && "发送成功".equals(ShadowToast.getTextOfLatestToast())));
            ((EditText) activity.findViewById(R.id.et_sms_code)).setText(server.lastSmsCode("13800010501"));
            activity.findViewById(R.id.tv_submit).performClick();
            assertTrue(await(() -> ShadowToast.showedToast("注销成功")));
            // The defaults are the opposite of the expected values (true for IS_LOGIN, "x" for
            // TOKEN), so these asserts pass only if the keys were written as false and empty, not
            // merely left absent.
            assertFalse(MMKVUtil.getBoolean("IS_LOGIN", true));
            assertEquals("", MMKVUtil.getString("TOKEN", "x"));
            // peekNextStartedActivity leaves the Intent in place while waiting, so
            // getNextStartedActivity below can still take it.
            assertTrue(await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
            assertEquals(MainActivity.class.getName(),
                    Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // the session is gone with the account
        try {
            // call is expected to throw AssertionError when the server refuses, and its message
            // must carry the server's 请先登录 reply.
            call("GET", "/user/info", token, null);
            fail("the cancelled account's session still works");
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage().contains("请先登录"));
        }
    }

    @Test
    public void aBadPhoneOrAnotherPhonesCodeIsRefused() {
        login("13800010502");
        // The token is kept to show afterwards that the session survived the refused attempt.
        String token = MMKVUtil.getString("TOKEN", "");
        try (ActivityController<CancelActivity> controller = openFromAccount()) {
            CancelActivity activity = controller.get();
            EditText phone = activity.findViewById(R.id.et_phone);
            // Seven digits is not a valid phone number. The toast is asserted without await, so it
            // is set as soon as the click is handled.
            phone.setText("1380001");
            activity.findViewById(R.id.tv_send_sms).performClick();
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            // a code sent to another phone does not cancel this account
            phone.setText("13800010503");
            activity.findViewById(R.id.tv_send_sms).performClick();
            assertTrue(await(() -> server.lastSmsCode("13800010503") != null && "发送成功".equals(ShadowToast.getTextOfLatestToast())));
            ((EditText) activity.findViewById(R.id.et_sms_code)).setText(server.lastSmsCode("13800010503"));
            activity.findViewById(R.id.tv_submit).performClick();
            // the server's refusal
            assertTrue(await(() -> "手机号与账号不符".equals(ShadowToast.getTextOfLatestToast())));
            // The default is false here, so true proves the login flag is still set.
            assertTrue(MMKVUtil.getBoolean("IS_LOGIN", false));
        }
        // The saved token still resolves to loginName 13800010502, so the server kept both the
        // session and the account.
        assertEquals("13800010502", call("GET", "/user/info", token, null).getAsJsonObject().get("loginName").getAsString());
    }
}
