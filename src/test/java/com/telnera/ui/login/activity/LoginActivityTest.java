/*
 * Drives LoginActivity's three sign-in routes against the test server and reads the results from
 * toasts, started intents and MMKV. smsLogin types a phone, requests a code, enters the code the
 * server recorded and taps login, then waits until an activity start is queued. The SMS tests then
 * check the stored login flag, the token and the saved account list, and that a repeated login
 * keeps a single entry per phone. The one-tap and WeChat routes are expected to end in their
 * refusal toasts and leave the user logged out; the WeChat reply is delivered to WXEntryActivity
 * through weChatAnswers.
 */
package com.telnera.ui.login.activity;

import static com.telnera.Steps.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.MainActivity;
import com.telnera.utils.MMKVUtil;
import com.telnera.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Logging in: by SMS code, one-tap and WeChat (whose sign-in providers refuse). */
public class LoginActivityTest extends AppTest {

    /** The login prompt opens LoginActivity with a plain intent. */
    private static ActivityController<LoginActivity> open() {
        // The intent carries no extras.
        return Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
    }

    /** Types the phone, asks for a code and logs in with the code the server sent; MainActivity is started. */
    private static void smsLogin(LoginActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.tv_send_sms).performClick();
        // Waits until the server has recorded a code for the phone before reading it back.
        assertTrue(await(() -> server.lastSmsCode(phone) != null));
        ((EditText) activity.findViewById(R.id.et_sms_code)).setText(server.lastSmsCode(phone));
        activity.findViewById(R.id.tv_login).performClick();
        // Uses peek so the intent stays queued and callers can still take it with
        // getNextStartedActivity.
        assertTrue(await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
    }

    @Test
    public void smsCodeLogsInAndOpensMain() {
        try (ActivityController<LoginActivity> controller = open()) {
            LoginActivity activity = controller.get();
            smsLogin(activity, "13800010001");
            // showedToast matches any toast shown so far, not only the latest one, so a later
            // toast does not hide the success message.
            assertTrue(ShadowToast.showedToast("登录成功"));
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(MMKVUtil.getBoolean("IS_LOGIN", false));
            JsonObject user = call("GET", "/user/info", MMKVUtil.getString("TOKEN", ""), null).getAsJsonObject();
            assertEquals("13800010001", user.get("loginName").getAsString());
            assertTrue(MMKVUtil.getString("user_account_list", "").contains("13800010001"));
        }
    }

    /** Logging in again with a saved phone keeps one entry for it, with the new token, marked as the logged-in one. */
    @Test
    public void loggingInAgainRefreshesTheSavedAccount() {
        // Logs in twice with the same phone, each time in a fresh activity, and each login must
        // start MainActivity.
        for (int i = 0; i < 2; i++) {
            try (ActivityController<LoginActivity> controller = open()) {
                smsLogin(controller.get(), "13800010003");
                Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
                assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            }
        }
        // The saved accounts are a JSON array string; after two logins it must hold one entry
        // carrying the current TOKEN and marked as logged in.
        JsonArray accounts = JsonParser.parseString(MMKVUtil.getString("user_account_list", "")).getAsJsonArray();
        assertEquals(1, accounts.size());
        assertEquals(MMKVUtil.getString("TOKEN", ""), accounts.get(0).getAsJsonObject().get("token").getAsString());
        assertTrue(accounts.get(0).getAsJsonObject().get("login").getAsBoolean());
    }

    @Test
    public void emptyPhoneAndWrongCodeAreRefused() {
        try (ActivityController<LoginActivity> controller = open()) {
            LoginActivity activity = controller.get();
            // With the phone field empty, the code request is refused locally, and the toast is
            // read without waiting.
            activity.findViewById(R.id.tv_send_sms).performClick();
            assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

            ((EditText) activity.findViewById(R.id.et_phone)).setText("13800010002");
            activity.findViewById(R.id.tv_send_sms).performClick();
            assertTrue(await(() -> server.lastSmsCode("13800010002") != null));
            String code = server.lastSmsCode("13800010002");
            ((EditText) activity.findViewById(R.id.et_sms_code)).setText(code.equals("000000") ? "111111" : "000000");
            activity.findViewById(R.id.tv_login).performClick();
            // the server's refusal
            assertTrue(await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
            // Idles after the refusal so that any delayed navigation would have been queued before
            // the checks below.
            idle(1500);
            assertFalse(MMKVUtil.getBoolean("IS_LOGIN", false));
            // getNextStartedActivity returns null when no activity was started.
            assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void oneTapLoginShowsTheProvidersRefusal() {
        try (ActivityController<LoginActivity> controller = open()) {
            LoginActivity activity = controller.get();
            activity.findViewById(R.id.tv_one_login).performClick();
            // Waits for the one-tap provider's refusal toast.
            assertTrue(await(() -> "一键登录服务不可用".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(MMKVUtil.getBoolean("IS_LOGIN", false));
        }
    }

    @Test
    public void weChatLoginShowsItsFailure() {
        try (ActivityController<LoginActivity> controller = open()) {
            LoginActivity activity = controller.get();
            // no WeChat app on the device
            activity.findViewById(R.id.wxLogin).performClick();
            assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
            // the WeChat app's answer (an auth code) reaches the app's WXEntryActivity, then the server, whose WeChat sign-in refuses
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = "code-1";
            // Delivers the auth response with code "code-1" to WXEntryActivity, which forwards it
            // to the server's WeChat sign-in.
            weChatAnswers(WXEntryActivity.class, resp);
            assertTrue(await(() -> "微信登录服务不可用".equals(ShadowToast.getTextOfLatestToast())));
            // The refused WeChat sign-in stores no login flag.
            assertFalse(MMKVUtil.getBoolean("IS_LOGIN", false));
        }
    }
}
