/*
 * Tests switching between accounts saved on this device. openFromAccount goes from settings to the
 * account screen and on to the switch screen. row finds a saved account by the user number shown
 * in tv_uid, which is the id from /user/info. In the first test, two logins leave two saved
 * accounts, and tapping the first restores its exact token and starts MainActivity. In the second,
 * the first account's saved token is overwritten, so tapping it opens an SMS login dialog with its
 * phone filled in. Logging in there stores a fresh token, which is also added to the saved list.
 */
package com.telnera.ui.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.MainActivity;
import com.telnera.utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Switching between the accounts logged in on this device (settings, account screen, switch account). */
public class CutAccountActivityTest extends AppTest {

    static ActivityController<CutAccountActivity> openFromAccount() {
        // The account controller is closed after its intent is captured; the switch screen's
        // controller is returned open to the caller.
        try (ActivityController<AccountActivity> account = AccountActivityTest.openFromSettings()) {
            // The same view id on the account screen leads on to the switch screen.
            Intent next = SettingActivityTest.click(account.get(), R.id.item_account_safety);
            assertEquals(CutAccountActivity.class.getName(), next.getComponent().getClassName());
            return Robolectric.buildActivity(CutAccountActivity.class, next).setup();
        }
    }

    /** The row of the saved account with this user number (tv_uid). */
    static View row(RecyclerView list, String no) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (no.equals(((TextView) row.findViewById(R.id.tv_uid)).getText().toString())) return row;
        }
        // Unlike the row helper in ActivityProjectActivityTest, a miss throws, with the list's
        // texts in the message to show what was there.
        throw new AssertionError("no row for " + no + " in " + texts(list));
    }

    static String loginName(String token) {
        return call("GET", "/user/info", token, null).getAsJsonObject().get("loginName").getAsString();
    }

    /**
     * The id field is what tv_uid shows, so this is the key row() matches on.
     */
    static String userNo(String token) {
        return call("GET", "/user/info", token, null).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void switchesToAnotherSavedAccount() {
        login("13800010401");
        String first = MMKVUtil.getString("TOKEN", "");
        // The second login becomes current while the first stays saved, hence two rows below.
        login("13800010402");
        try (ActivityController<CutAccountActivity> controller = openFromAccount()) {
            CutAccountActivity activity = controller.get();
            RecyclerView list = activity.findViewById(R.id.rv_list);
            idle(300);
            // Counts laid-out children; the idle above lets the list bind first.
            assertEquals(2, list.getChildCount());
            row(list, userNo(first)).performClick();
            assertTrue(await(() -> ShadowToast.showedToast("账号切换成功")));
            // The switch restores the token saved at the first login rather than issuing a new
            // one.
            assertEquals(first, MMKVUtil.getString("TOKEN", ""));
            assertEquals("13800010401", loginName(MMKVUtil.getString("TOKEN", "")));
            assertTrue(await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
            assertEquals(MainActivity.class.getName(),
                    Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aSavedAccountTheServerNoLongerKnowsLogsInAgainBySms() {
        login("13800010403");
        String first = MMKVUtil.getString("TOKEN", "");
        String no = userNo(first);
        login("13800010404");
        String second = MMKVUtil.getString("TOKEN", "");
        // the first account's saved session is no longer valid
        MMKVUtil.putString("user_account_list", MMKVUtil.getString("user_account_list", "").replace(first, "expired"));
        try (ActivityController<CutAccountActivity> controller = openFromAccount()) {
            CutAccountActivity activity = controller.get();
            RecyclerView list = activity.findViewById(R.id.rv_list);
            idle(300);
            // With its token unusable, tapping the account opens the SMS dialog instead of
            // switching.
            row(list, no).performClick();
            idle(1000);
            View dialog = activity.getWindow().getDecorView();
            EditText phone = dialog.findViewById(R.id.et_phone);
            // The dialog fills the phone from the saved account.
            assertEquals("13800010403", phone.getText().toString());
            dialog.findViewById(R.id.tv_ok).performClick();
            // OK with no code is refused at once, during the click.
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
            dialog.findViewById(R.id.tv_send_sms).performClick();
            // Both the recorded code and the success toast are awaited before the code is copied
            // in.
            assertTrue(await(() -> server.lastSmsCode("13800010403") != null && "发送成功".equals(ShadowToast.getTextOfLatestToast())));
            ((EditText) dialog.findViewById(R.id.et_sms_code)).setText(server.lastSmsCode("13800010403"));
            dialog.findViewById(R.id.tv_ok).performClick();
            // The token changes away from the second account's once the SMS login completes.
            assertTrue(await(() -> !second.equals(MMKVUtil.getString("TOKEN", ""))));
            String token = MMKVUtil.getString("TOKEN", "");
            // A fresh token is issued; the overwritten one is not brought back.
            assertNotEquals(first, token);
            assertEquals("13800010403", loginName(token));
            assertTrue(MMKVUtil.getString("user_account_list", "").contains(token));
        }
    }
}
