/*
 * Opens BindPhoneActivity the way a WeChat login would, with a session "token" extra, and drives
 * its phone and SMS-code form against the test server. The success test checks that MainActivity
 * is started, that the login flag and token are stored in MMKV, that the token belongs to the
 * phone's account and that the phone joins the saved account list. The refusal test checks the
 * empty-code toast and the server's wrong-code toast, and that both leave the user logged out.
 */
package com.telnera.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.MainActivity;
import com.telnera.utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a phone after WeChat login. The WeChat sign-in provider is a stand-in that refuses, so no WeChat session
 * token exists: the screen is opened as WeChatLoginSuccessCallback opens it (BindPhoneActivity.start with the token
 * the provider would have given), and the server, knowing no such session, registers the phone's account.
 */
public class BindPhoneActivityTest extends AppTest {

    /**
     * Builds the intent with the "token" extra that BindPhoneActivity.start passes; setup() takes
     * the activity through create, start and resume.
     */
    private static ActivityController<BindPhoneActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class);
        intent.putExtra("token", "wechat-session");
        return Robolectric.buildActivity(BindPhoneActivity.class, intent).setup();
    }

    @Test
    public void bindsThePhoneByItsSmsCodeAndLogsIn() {
        try (ActivityController<BindPhoneActivity> controller = open()) {
            BindPhoneActivity activity = controller.get();
            ((EditText) activity.findViewById(R.id.et_phone)).setText("13800010201");
            activity.findViewById(R.id.tv_send_sms).performClick();
            // Waits until the server has recorded a code for this phone, then types exactly that
            // code.
            assertTrue(await(() -> server.lastSmsCode("13800010201") != null));
            ((EditText) activity.findViewById(R.id.et_sms_code)).setText(server.lastSmsCode("13800010201"));
            activity.findViewById(R.id.tv_login).performClick();
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // can still read it.
            assertTrue(await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
            assertEquals(MainActivity.class.getName(),
                    Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(MMKVUtil.getBoolean("IS_LOGIN", false));
            // Asking /user/info with the stored TOKEN shows that the saved token belongs to the
            // bound phone's account.
            assertEquals("13800010201", call("GET", "/user/info", MMKVUtil.getString("TOKEN", ""), null)
                    .getAsJsonObject().get("loginName").getAsString());
            // The saved account list is stored as one string, so this only checks that the phone
            // appears somewhere in it.
            assertTrue(MMKVUtil.getString("user_account_list", "").contains("13800010201"));
        }
    }

    @Test
    public void missingCodeAndWrongCodeAreRefused() {
        try (ActivityController<BindPhoneActivity> controller = open()) {
            BindPhoneActivity activity = controller.get();
            ((EditText) activity.findViewById(R.id.et_phone)).setText("13800010202");
            // No code has been typed or requested yet; the toast is read without waiting, so the
            // refusal must be immediate.
            activity.findViewById(R.id.tv_login).performClick();
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
            activity.findViewById(R.id.tv_send_sms).performClick();
            assertTrue(await(() -> server.lastSmsCode("13800010202") != null));
            String code = server.lastSmsCode("13800010202");
            ((EditText) activity.findViewById(R.id.et_sms_code)).setText(code.equals("000000") ? "111111" : "000000");
            activity.findViewById(R.id.tv_login).performClick();
            // the server's refusal
            assertTrue(await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
            // After both refusals, no login flag has been stored.
            assertFalse(MMKVUtil.getBoolean("IS_LOGIN", false));
        }
    }
}
