/*
 * Tests payout accounts reached from the wallet. openAccounts goes from the wallet to
 * BankCardActivity, add picks an option in the add sheet and returns the form it starts, and
 * smsCode types the code the test server recorded. Results are read through desk.accounts and the
 * account lookup by number. The tests add an Alipay account and a bank account, then set a
 * default, edit and delete seeded accounts, and finally show the form's validation toasts and that
 * a wrong code stores nothing.
 */
package com.telnera.ui.old.activity;

import static com.telnera.Steps.desk;
import static com.telnera.Steps.dialogView;
import static com.telnera.Steps.next;
import static com.telnera.ui.old.activity.MyWalletActivityTest.openWallet;
import static com.telnera.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Payout accounts (Alipay and bank card): add, edit, make default, delete. */
public class BankCardActivityTest extends AppTest {
    /** A verified user's account list, started from the wallet's set-account button. */
    private static ActivityController<BankCardActivity> openAccounts(String phone, ActivityController<MyWalletActivity> w) {
        MyWalletActivity wallet = w.get();
        // The account title is awaited first, so the set-account button is tapped only once the
        // wallet has loaded.
        assertTrue(await(() -> text(wallet, R.id.tv_account_title).length() > 0));
        wallet.findViewById(R.id.tv_set_account).performClick();
        return next(wallet, BankCardActivity.class);
    }

    /** The add-account sheet's option (item_one Alipay, item_two bank card), confirmed: the screen it starts. */
    private static <T extends Activity> ActivityController<T> add(BankCardActivity list, int option, Class<T> type) {
        // btn_add_two opens the sheet, option picks an entry in it, and tv_confirm confirms; next
        // then builds the screen the list started.
        list.findViewById(R.id.btn_add_two).performClick();
        dialogView(list, option).performClick();
        dialogView(list, R.id.tv_confirm).performClick();
        return next(list, type);
    }

    /** Sends the SMS code from the form and types the one the server sent. */
    private static void smsCode(Activity form, String phone) {
        form.findViewById(R.id.tv_send_sms).performClick();
        // Both the server's recorded code and the success toast are awaited, so the code is typed
        // only after the send request has finished.
        assertTrue(await(() -> server.lastSmsCode(phone) != null && "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) form.findViewById(R.id.et_sms_code)).setText(server.lastSmsCode(phone));
    }

    private static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The list's row at position (laid out). */
    private static View row(BankCardActivity list, int position) {
        return row((RecyclerView) list.findViewById(R.id.rv_list), position);
    }

    private static JsonObject account(String phone, String num) {
        // Returns the first of the user's accounts whose accountNum matches, or null if none does;
        // the delete test uses the null to confirm the account was removed.
        for (JsonObject a : desk.accounts(phone)) if (a.get("accountNum").getAsString().equals(num)) return a;
        return null;
    }

    @Test
    public void addAlipayAndBankCardAccounts() {
        String phone = "13800030301";
        login(phone);
        desk.approveRealName(phone, "赵六");
        try (ActivityController<MyWalletActivity> w = openWallet();
             ActivityController<BankCardActivity> c = openAccounts(phone, w)) {
            BankCardActivity list = c.get();
            try (ActivityController<AddBankZFBActivity> z = add(list, R.id.item_one, AddBankZFBActivity.class)) {
                AddBankZFBActivity form = z.get();
                // The name field is filled from the real-name approval given above, so it is
                // awaited before anything is typed.
                assertTrue(await(() -> "赵六".equals(text(form, R.id.et_name))));
                set(form, R.id.et_num, "zhao6@example.com");
                smsCode(form, phone);
                form.findViewById(R.id.tv_submit).performClick();
                assertTrue(await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
                assertTrue(await(form::isFinishing));
            }
            // Pausing and resuming brings the list back to the front before the next add sheet is
            // opened.
            c.pause().resume(); // back on the list
            try (ActivityController<AddBankActivity> b = add(list, R.id.item_two, AddBankActivity.class)) {
                AddBankActivity form = b.get();
                assertTrue(await(() -> "赵六".equals(text(form, R.id.et_name))));
                // The phone field is prefilled with the phone the user logged in with.
                assertEquals(phone, text(form, R.id.et_phone));
                set(form, R.id.et_banknum, "6217000011112222");
                form.findViewById(R.id.et_select_bank).performClick();
                RecyclerView banks = (RecyclerView) dialogView(form, R.id.rv_list);
                assertTrue(await(() -> banks.findViewHolderForAdapterPosition(0) != null));
                // Picks the first bank in the sheet's list; the bank field must then show that
                // bank's name.
                banks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_view).performClick();
                assertEquals("中国工商银行", text(form, R.id.et_select_bank));
                set(form, R.id.et_bank, "北京朝阳支行");
                smsCode(form, phone);
                form.findViewById(R.id.tv_submit).performClick();
                assertTrue(await(form::isFinishing));
            }
            JsonObject alipay = account(phone, "zhao6@example.com");
            JsonObject card = account(phone, "6217000011112222");
            // The stored types tell the two forms apart: 2 for the Alipay account and 3 for the
            // bank card. The Alipay account, added first, is stored as the default.
            assertEquals(2, alipay.get("accountType").getAsInt());
            assertTrue(alipay.get("ifDefault").getAsBoolean());
            assertEquals(3, card.get("accountType").getAsInt());
            assertEquals("中国工商银行", card.get("bank").getAsString());
            assertEquals("赵六", card.get("accountName").getAsString());
            c.pause().resume(); // back on the list
            // The item count is awaited because the refreshed list arrives after the resume call
            // returns.
            assertTrue(await(() -> ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2));
        }
    }

    @Test
    public void editMakeDefaultAndDelete() {
        String phone = "13800030302";
        login(phone);
        desk.approveRealName(phone, "钱七");
        // Two accounts are seeded directly, an Alipay account with no bank and a bank card. The
        // test treats row 0 as the Alipay account and row 1 as the card.
        desk.account(phone, 2, "钱七", "qian7@example.com", null);
        desk.account(phone, 3, "钱七", "6217000033334444", "招商银行");
        try (ActivityController<MyWalletActivity> w = openWallet();
             ActivityController<BankCardActivity> c = openAccounts(phone, w)) {
            BankCardActivity list = c.get();
            // make the bank card the default
            row(list, 1).findViewById(R.id.bg_item).performClick();
            // Tapping a row's background selects it and btn_set makes it the default; after that
            // the other account's flag must be false.
            list.findViewById(R.id.btn_set).performClick();
            assertTrue(await(() -> account(phone, "6217000033334444").get("ifDefault").getAsBoolean()));
            assertFalse(account(phone, "qian7@example.com").get("ifDefault").getAsBoolean());
            // edit the bank card's branch
            row(list, 1).findViewById(R.id.btn_edit).performClick();
            // Opening the form from a row's edit button puts it in edit mode, with the title and
            // the saved bank already filled in.
            try (ActivityController<AddBankActivity> b = next(list, AddBankActivity.class)) {
                AddBankActivity form = b.get();
                assertEquals("编辑银行卡", text(form, R.id.tv_title));
                assertEquals("招商银行", text(form, R.id.et_select_bank));
                set(form, R.id.et_bank, "上海浦东支行");
                // Saving an edit also needs a fresh SMS code.
                smsCode(form, phone);
                form.findViewById(R.id.tv_submit).performClick();
                assertTrue(await(form::isFinishing));
            }
            assertEquals("上海浦东支行", account(phone, "6217000033334444").get("subBank").getAsString());
            // delete the Alipay account
            c.pause().resume(); // back on the list
            // The idle gives the reloaded list time to lay out before row 0 is selected for
            // deletion.
            idle(800);
            row(list, 0).findViewById(R.id.bg_item).performClick();
            list.findViewById(R.id.btn_del).performClick();
            dialogView(list, R.id.btn_affirm).performClick();
            assertTrue(await(() -> account(phone, "qian7@example.com") == null));
            // Only the bank card is left after the delete.
            assertEquals(1, desk.accounts(phone).size());
        }
    }

    @Test
    public void missingFieldsAndAWrongSmsCodeAddNothing() {
        String phone = "13800030303";
        login(phone);
        desk.approveRealName(phone, "孙八");
        try (ActivityController<MyWalletActivity> w = openWallet();
             ActivityController<BankCardActivity> c = openAccounts(phone, w);
             ActivityController<AddBankZFBActivity> z = add(c.get(), R.id.item_one, AddBankZFBActivity.class)) {
            AddBankZFBActivity form = z.get();
            assertTrue(await(() -> "孙八".equals(text(form, R.id.et_name))));
            // The name is prefilled, so submits run through the checks in order: the Alipay
            // account first, then the SMS code.
            form.findViewById(R.id.tv_submit).performClick();
            assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
            set(form, R.id.et_num, "sun8@example.com");
            form.findViewById(R.id.tv_submit).performClick();
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
            set(form, R.id.et_sms_code, "000000");
            // The server did not send this code. After the wait nothing has been stored and the
            // form is still open.
            form.findViewById(R.id.tv_submit).performClick();
            idle(1500);
            assertTrue(desk.accounts(phone).isEmpty());
            assertFalse(form.isFinishing());
        }
    }
}
