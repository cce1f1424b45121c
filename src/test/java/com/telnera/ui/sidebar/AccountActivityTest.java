/*
 * Drives the account and security screen under Robolectric, reached from the settings row.
 * openFromSettings clicks that row and builds AccountActivity from the intent the click started;
 * CutAccountActivityTest reuses it. The logout test confirms the dialog and checks three things:
 * the stored login flag, the token and the saved account list are all emptied, and MainActivity is
 * started. It then uses the token it captured before logout to show the server still answers for
 * the account. The second test runs with nobody logged in and checks that two settings rows route
 * to LoginActivity instead.
 */
package com.telnera.ui.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.MainActivity;
import com.telnera.ui.login.activity.LoginActivity;
import com.telnera.utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The account and security screen, reached from settings: logging out, and the login it needs. */
public class AccountActivityTest extends AppTest {

    /** Settings' account row opens AccountActivity (for a logged-in user). */
    public static ActivityController<AccountActivity> openFromSettings() {
        // Try-with-resources closes the settings controller once the intent is captured; the
        // AccountActivity controller returned below stays open, and the caller must close it.
        try (ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup()) {
            Intent next = SettingActivityTest.click(settings.get(), R.id.item_account_safety);
            // Fails here if the row routed somewhere else, for example to login when no user is
            // logged in.
            assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
            return Robolectric.buildActivity(AccountActivity.class, next).setup();
        }
    }

    @Test
    public void logOutForgetsTheAccountsAndReturnsToMain() {
        login("13800010301");
        // Read before logout because logout empties TOKEN; the server call after the block needs
        // this copy.
        String token = MMKVUtil.getString("TOKEN", "");
        try (ActivityController<AccountActivity> controller = openFromSettings()) {
            AccountActivity activity = controller.get();
            idle(500);
            // The masked form keeps the first three and last four digits of the logged-in number
            // and hides the middle four.
            assertTrue(texts(activity).contains("138****0301"));
            activity.findViewById(R.id.tv_logout).performClick();
            idle(300);
            // The click opens a confirm dialog whose views sit in the window's decor view, not in
            // the activity's content, so both the text and the button are looked up there.
            View decor = activity.getWindow().getDecorView();
            assertTrue(texts(decor).contains("确定退出当前所有登录账号？"));
            decor.findViewById(R.id.btn_affirm).performClick();
            assertFalse(MMKVUtil.getBoolean("IS_LOGIN", false));
            // The default "x" differs from "", so these checks pass on a stored empty value and
            // fail if a default is returned.
            assertEquals("", MMKVUtil.getString("TOKEN", "x"));
            assertEquals("", MMKVUtil.getString("user_account_list", "x"));
            // The start of MainActivity can come after the click returns, so it is awaited with
            // peek, which leaves the intent queued for getNextStartedActivity to read and consume
            // below.
            assertTrue(await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
            assertEquals(MainActivity.class.getName(),
                    Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // the account itself stays on the server
        assertEquals("13800010301", call("GET", "/user/info", token, null).getAsJsonObject().get("loginName").getAsString());
    }

    @Test
    public void loggedOutSettingsRowsAskForLogin() {
        // No login in this test, so both the account row and the pay password row open
        // LoginActivity rather than their own screens.
        try (ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup()) {
            assertEquals(LoginActivity.class.getName(),
                    SettingActivityTest.click(settings.get(), R.id.item_account_safety).getComponent().getClassName());
            assertEquals(LoginActivity.class.getName(),
                    SettingActivityTest.click(settings.get(), R.id.ll_reset_pay_pwd).getComponent().getClassName());
        }
    }
}
