/*
 * Covers the pay password screen reached from the settings row. One test takes the successful
 * path: it requests an SMS code, reads it back from the test server, enters the password twice,
 * and confirms through the server's user info that a pay password now exists. The other checks the
 * local refusals, which appear as toasts at once, before any request. enter fills all three fields
 * and submits in one step, so each call is one submission.
 */
package com.telnera.ui.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Setting the pay password from settings: an SMS code to the account's phone and the password twice. */
public class SetPayPwdActivityTest extends AppTest {

    /**
     * The settings controller is closed before returning; the pay password controller stays open
     * for the caller to close.
     */
    static ActivityController<SetPayPwdActivity> openFromSettings() {
        try (ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup()) {
            Intent next = SettingActivityTest.click(settings.get(), R.id.ll_reset_pay_pwd);
            return Robolectric.buildActivity(SetPayPwdActivity.class, next).setup();
        }
    }

    /**
     * Fills the SMS code, the password and its confirmation, then presses submit, with no wait
     * after the click.
     */
    private static void enter(SetPayPwdActivity activity, String code, String password, String again) {
        ((EditText) activity.findViewById(R.id.et_sms_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        ((EditText) activity.findViewById(R.id.et_affirm_pwd)).setText(again);
        activity.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void setsThePayPasswordOnTheServer() {
        login("13800010601");
        String token = MMKVUtil.getString("TOKEN", "");
        // A new account starts with no pay password on the server.
        assertFalse(call("GET", "/user/info", token, null).getAsJsonObject().get("hasPayPwd").getAsBoolean());
        try (ActivityController<SetPayPwdActivity> controller = openFromSettings()) {
            SetPayPwdActivity activity = controller.get();
            // The screen shows the account's phone number, where the code is sent.
            assertEquals("13800010601", ((TextView) activity.findViewById(R.id.tv_mobile)).getText().toString());
            activity.findViewById(R.id.tv_send_sms).performClick();
            // Waits until the server has recorded a code for this phone and the app has shown its
            // success toast.
            assertTrue(await(() -> server.lastSmsCode("13800010601") != null && "发送成功".equals(ShadowToast.getTextOfLatestToast())));
            enter(activity, server.lastSmsCode("13800010601"), "135790", "135790");
            assertTrue(await(() -> ShadowToast.showedToast("设置成功")));
            // The screen finishes after success; the server is checked once the controller is
            // closed.
            assertTrue(await(activity::isFinishing));
        }
        assertTrue(call("GET", "/user/info", token, null).getAsJsonObject().get("hasPayPwd").getAsBoolean());
    }

    @Test
    public void missingCodeShortOrUnequalPasswordsAreRefused() {
        login("13800010602");
        try (ActivityController<SetPayPwdActivity> controller = openFromSettings()) {
            SetPayPwdActivity activity = controller.get();
            // Each call breaks one rule in turn: an empty code, then "1357" with four digits where
            // six are needed, then "135790" against "135791". The code "123456" is never sent,
            // because each of these attempts is refused first.
            enter(activity, "", "135790", "135790");
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
            enter(activity, "123456", "1357", "1357");
            assertEquals("请输入6位数字支付密码", ShadowToast.getTextOfLatestToast());
            enter(activity, "123456", "135790", "135791");
            assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        }
    }
}
