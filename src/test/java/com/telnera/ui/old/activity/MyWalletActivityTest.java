/*
 * Checks what the wallet shows and where its buttons lead for three kinds of user: one verified
 * and holding a balance, one with a default bank account, and one unverified. openWallet is shared
 * with the recharge and withdraw tests. It passes through the splash screen and the main screen's
 * drawer, so the app is set up as on a real start, and it returns an open controller that the
 * caller must close. Each test logs in and seeds the server through desk before calling
 * openWallet, because the wallet reads its state when it opens.
 */
package com.telnera.ui.old.activity;

import static com.telnera.Steps.desk;
import static com.telnera.Steps.dialogView;
import static com.telnera.Steps.next;
import static com.telnera.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.MainActivity;
import com.telnera.ui.login.activity.SplashActivity;
import com.telnera.ui.sidebar.RealAuthenticationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The wallet, reached from the main screen's drawer. */
public class MyWalletActivityTest extends AppTest {
    /**
     * Starts the app as its launcher does (the privacy consent accepted on a first start, which also sets up the
     * WeChat API the payments use), then opens the main screen of the logged-in user and taps the drawer's wallet
     * item; the wallet the app starts.
     */
    static ActivityController<MyWalletActivity> openWallet() {
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // The splash screen delays its consent dialog; 1800 ms of looper time lets it show
            // before the button is looked up.
            idle(1800);
            View yes = splash.get().getWindow().getDecorView().findViewById(R.id.btn_yes);
            // The consent button exists only on a first start, so a missing button is not an
            // error.
            if (yes != null) yes.performClick();
            idle(300);
        }
        Intent next;
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Lets the main screen load the logged-in user before the drawer item is tapped.
            idle(1500);
            main.get().findViewById(R.id.item_my_wallet).performClick();
            // Read inside the block, while the main activity's controller is still open.
            next = Shadows.shadowOf(main.get()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MyWalletActivity.class.getName(), next.getComponent().getClassName());
        // Left open on purpose: the caller owns this controller and closes it through
        // try-with-resources.
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class, next).setup();
        idle(1000);
        return wallet;
    }

    @Test
    public void walletShowsBalanceAndLeadsAVerifiedUserToAccounts() {
        String phone = "13800030001";
        login(phone);
        desk.credit(phone, 12.5);
        desk.approveRealName(phone, "王小明");
        try (ActivityController<MyWalletActivity> c = openWallet()) {
            MyWalletActivity a = c.get();
            // A balance of 12.5 must render as "12.50", and both texts are awaited together
            // because both come from loads that finish after the screen opens.
            assertTrue(await(() -> "12.50".equals(text(a, R.id.txt_money)) && "暂未设置账号".equals(text(a, R.id.tv_account_title))));
            assertEquals("暂未设置账号", text(a, R.id.tv_account_title));
            a.findViewById(R.id.tv_set_account).performClick();
            // next is given the expected class; the returned controller is closed at once, since
            // only the navigation is checked.
            next(a, BankCardActivity.class).close();
        }
    }

    @Test
    public void walletShowsTheDefaultAccountMasked() {
        String phone = "13800030002";
        login(phone);
        desk.account(phone, 3, "王小明", "6222021234567890", "中国工商银行");
        try (ActivityController<MyWalletActivity> c = openWallet()) {
            MyWalletActivity a = c.get();
            assertTrue(await(() -> "储蓄卡账号".equals(text(a, R.id.tv_account_title))));
            // For a three-character holder name, only the middle character is masked.
            assertEquals("王*明", text(a, R.id.tv_account_name));
            // The card number shows its tail, while an inner run of its digits must not appear.
            assertTrue(text(a, R.id.tv_account_num).endsWith("7890"));
            assertTrue(!text(a, R.id.tv_account_num).contains("123456"));
        }
    }

    @Test
    public void unverifiedUserIsSentToRealNameFirst() {
        login("13800030003");
        try (ActivityController<MyWalletActivity> c = openWallet()) {
            MyWalletActivity a = c.get();
            assertTrue(await(() -> "设置账号前先实名认证".equals(text(a, R.id.tv_account_title))));
            // For an unverified user, withdraw is stopped by a dialog whose confirm leads to
            // real-name authentication.
            a.findViewById(R.id.btn_withdraw).performClick();
            assertEquals("未实名认证，请先完成实名认证!", ((TextView) dialogView(a, R.id.tv_content)).getText().toString());
            dialogView(a, R.id.btn_affirm).performClick();
            assertEquals(RealAuthenticationActivity.class.getName(),
                    Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
