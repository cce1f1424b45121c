/*
 * Withdraws from the wallet balance with the pay password and checks the server's balance and
 * withdrawal records along with the screen's toasts and dialogs. setUp seeds a balance, optionally
 * a pay password, and a default bank account. openWithdraw waits for the wallet to show that
 * account, opens withdraw through the wallet's sheet and waits until the card number and the 1 %
 * fee have loaded. submit types an amount and taps submit, which brings up the password popup, and
 * type then taps each digit on its pad. One test opens the screen directly with no account to
 * check that refusal.
 */
package com.telnera.ui.old.activity;

import static com.telnera.Steps.desk;
import static com.telnera.Steps.dialogView;
import static com.telnera.Steps.next;
import static com.telnera.ui.old.activity.MyWalletActivityTest.openWallet;
import static com.telnera.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.sidebar.SetPayPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing from the balance to the default payout account, with the pay password. */
public class WithdrawActivityTest extends AppTest {
    /** A user with a balance, a pay password and a bank card, on the withdraw screen the wallet's sheet starts. */
    private static ActivityController<WithdrawActivity> openWithdraw(String phone, ActivityController<MyWalletActivity> w) {
        MyWalletActivity wallet = w.get();
        // Waits for the default account from setUp to show before withdraw is tapped.
        assertTrue(await(() -> "储蓄卡账号".equals(text(wallet, R.id.tv_account_title))));
        wallet.findViewById(R.id.btn_withdraw).performClick();
        // Withdraw opens a sheet whose submit starts the withdraw screen.
        dialogView(wallet, R.id.btn_submit).performClick();
        ActivityController<WithdrawActivity> c = next(wallet, WithdrawActivity.class);
        // Both the full card number and the fee text must load before the screen is used.
        assertTrue(await(() -> "6222021234567890".equals(text(c.get(), R.id.txt_banknum))
                && "提现服务费:  1 %".equals(text(c.get(), R.id.tv_service_charge))));
        return c;
    }

    /**
     * Passing password false leaves the user without a pay password for the dialog test. Account
     * type 3 reappears as withdrawalMethod 3 in the record.
     */
    private static void setUp(String phone, double balance, boolean password) {
        login(phone);
        desk.credit(phone, balance);
        if (password) desk.payPassword(phone, "135790");
        desk.account(phone, 3, "李四", "6222021234567890", "中国建设银行");
    }

    /** Types the password on the pay-password pad of the popup. */
    private static void type(PopupWindow popup, String password) {
        // Each character is matched to a key by its label, and a missing key fails the test at
        // once.
        for (char ch : password.toCharArray()) {
            View key = key(popup.getContentView(), String.valueOf(ch));
            assertNotNull(key);
            key.performClick();
        }
    }

    private static View key(View v, String label) {
        // Only clickable text views whose label matches exactly count, so other text in the popup
        // is skipped.
        if (v instanceof TextView && v.hasOnClickListeners() && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = key(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void submit(WithdrawActivity a, String money) {
        ((EditText) a.findViewById(R.id.et_money)).setText(money);
        a.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void withdrawalTakesTheMoneyToTheDefaultAccount() {
        String phone = "13800030201";
        setUp(phone, 100, true);
        try (ActivityController<MyWalletActivity> w = openWallet();
             ActivityController<WithdrawActivity> c = openWithdraw(phone, w)) {
            WithdrawActivity a = c.get();
            // A balance of 100 renders as "¥100.00".
            assertEquals("¥100.00", text(a, R.id.txt_money));
            assertEquals("提现服务费:  1 %", text(a, R.id.tv_service_charge));
            submit(a, "30");
            type(a.getPassInputPopWindow(), "135790");
            // Withdrawing 30 from 100 must leave exactly 70, so the 1 % fee does not reduce the
            // balance.
            assertTrue(await(() -> desk.balance(phone) == 70));
            // The screen finishes after a successful withdrawal.
            assertTrue(await(a::isFinishing));
            JsonObject withdrawal = desk.withdrawals(phone).get(0);
            assertEquals(30, withdrawal.get("withdrawalMoney").getAsDouble(), 0);
            assertEquals("6222021234567890", withdrawal.get("accountNum").getAsString());
            assertEquals(3, withdrawal.get("withdrawalMethod").getAsInt());
        }
    }

    @Test
    public void wrongPasswordAndMoreThanTheBalanceAreRefused() {
        String phone = "13800030202";
        setUp(phone, 20, true);
        try (ActivityController<MyWalletActivity> w = openWallet();
             ActivityController<WithdrawActivity> c = openWithdraw(phone, w)) {
            WithdrawActivity a = c.get();
            submit(a, "10");
            type(a.getPassInputPopWindow(), "111111");
            assertTrue(await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
            // Dismissed by hand, so the next submit opens a fresh popup.
            a.getPassInputPopWindow().dismiss();
            // 25 is more than the balance of 20, yet it passes the screen's own checks.
            submit(a, "25");
            type(a.getPassInputPopWindow(), "135790");
            // refused by the server: the screen shows its message
            assertTrue(await(() -> "提现金额超过余额".equals(ShadowToast.getTextOfLatestToast())));
            // Neither attempt changes the balance or records a withdrawal.
            assertEquals(20, desk.balance(phone), 0);
            assertTrue(desk.withdrawals(phone).isEmpty());
            assertTrue(!a.isFinishing());
        }
    }

    @Test
    public void withoutAPayoutAccountNothingIsWithdrawn() {
        String phone = "13800030204";
        login(phone);
        desk.credit(phone, 20);
        desk.payPassword(phone, "135790");
        // Built without an intent and without setUp, so no account exists; idling lets the screen
        // load before submit.
        try (ActivityController<WithdrawActivity> c = Robolectric.buildActivity(WithdrawActivity.class).setup()) {
            idle(1500);
            submit(c.get(), "10");
            // Refused before any password popup because no default account is set.
            assertEquals("请先设置默认提现账号!", ShadowToast.getTextOfLatestToast());
            assertTrue(desk.withdrawals(phone).isEmpty());
        }
    }

    @Test
    public void emptyAmountAndMissingPayPasswordStopOnTheScreen() {
        String phone = "13800030203";
        setUp(phone, 20, false);
        try (ActivityController<MyWalletActivity> w = openWallet();
             ActivityController<WithdrawActivity> c = openWithdraw(phone, w)) {
            WithdrawActivity a = c.get();
            // Each of the three submits stops at a different check, in this order: empty, not a
            // number, then no pay password.
            a.findViewById(R.id.tv_submit).performClick();
            assertEquals("请输入您要提现的金额!", ShadowToast.getTextOfLatestToast());
            submit(a, "."); // no number
            assertEquals("请输入比0大且不含小数点的金额!", ShadowToast.getTextOfLatestToast());
            submit(a, "10");
            assertEquals("请先设置支付密码完成余额支付", ((TextView) dialogView(a, R.id.tv_content)).getText().toString());
            // The dialog's confirm leads to setting a pay password.
            dialogView(a, R.id.btn_affirm).performClick();
            assertEquals(SetPayPwdActivity.class.getName(),
                    Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
