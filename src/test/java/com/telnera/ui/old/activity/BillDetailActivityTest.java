/*
 * Tests the wallet's bill list and each entry's detail screen. The first test credits the user and
 * sets a pay password through desk. It then posts a withdrawal straight to the server with OkHttp
 * and opens the bill from the wallet, where the withdrawal is at row 0 and the credit at row 1.
 * Each of these rows opens PaymentsLogDetailActivity with its own fields. The second test checks
 * that a user with no entries sees the empty view.
 */
package com.telnera.ui.old.activity;

import static com.telnera.Steps.desk;
import static com.telnera.Steps.next;
import static com.telnera.ui.old.activity.MyWalletActivityTest.openWallet;
import static com.telnera.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.utils.MMKVUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The bill (income and expense log) and one entry's detail. */
public class BillDetailActivityTest extends AppTest {
    /** A withdrawal request as the withdraw screen sends it, with the logged-in user's token. */
    private static void withdraw(double money) throws IOException {
        // The body is built by string concatenation, so a money value of 12.25 appears as 12.25.
        // The account number and the bank here are what the withdrawal detail shows later.
        String json = "{\"money\":" + money + ",\"paymentPassword\":\"246810\",\"withdrawalMethod\":3,"
                + "\"bank\":\"中国银行\",\"accountName\":\"周九\",\"accountNum\":\"6216600000001234\"}";
        // The header carries the token stored in MMKV under TOKEN, so the withdrawal is made as
        // the user who just logged in.
        Request request = new Request.Builder().url(server.baseUrl() + "/user/addCashWithdrawal")
                .header("token", MMKVUtil.getString("TOKEN", ""))
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Only the status code is checked; try-with-resources closes the response.
            assertEquals(200, response.code());
        }
    }

    private static View row(BillDetailActivity a, int position) {
        return row((RecyclerView) a.findViewById(R.id.rv_list), position);
    }

    @Test
    public void billListsIncomeAndWithdrawalAndOpensTheirDetail() throws IOException {
        String phone = "13800030401";
        login(phone);
        desk.credit(phone, 20);
        desk.payPassword(phone, "246810");
        // Withdrawing 12.25 of the 20 credited gives the bill two entries: the withdrawal and the
        // credit.
        withdraw(12.25);
        try (ActivityController<MyWalletActivity> w = openWallet()) {
            w.get().findViewById(R.id.tv_bill).performClick();
            try (ActivityController<BillDetailActivity> c = next(w.get(), BillDetailActivity.class)) {
                BillDetailActivity a = c.get();
                View withdrawal = row(a, 0);
                assertEquals("提现", ((android.widget.TextView) withdrawal.findViewById(R.id.txt_titel)).getText().toString());
                // The withdrawal row shows 12.25 with no sign, while the credit row shows a plus
                // and two decimals, so 20 becomes +20.00.
                assertEquals("12.25", ((android.widget.TextView) withdrawal.findViewById(R.id.txt_num)).getText().toString());
                View reward = row(a, 1);
                assertEquals("平台奖励", ((android.widget.TextView) reward.findViewById(R.id.txt_desc)).getText().toString());
                assertEquals("+20.00", ((android.widget.TextView) reward.findViewById(R.id.txt_num)).getText().toString());

                withdrawal.findViewById(R.id.ll_view).performClick();
                try (ActivityController<PaymentsLogDetailActivity> d = next(a, PaymentsLogDetailActivity.class)) {
                    PaymentsLogDetailActivity detail = d.get();
                    // The withdrawal detail is awaited through its progress title before the
                    // amount, card type and account number are read.
                    assertTrue(await(() -> "提现进度".equals(text(detail, R.id.tv_title))));
                    assertEquals("¥ 12.25", text(detail, R.id.tv_money));
                    assertEquals("储蓄卡", text(detail, R.id.tv_type));
                    assertEquals("6216600000001234", text(detail, R.id.tv_account_num));
                }
                reward.findViewById(R.id.ll_view).performClick();
                try (ActivityController<PaymentsLogDetailActivity> d = next(a, PaymentsLogDetailActivity.class)) {
                    PaymentsLogDetailActivity detail = d.get();
                    assertEquals("平台奖励", text(detail, R.id.tv_name));
                    // The reward detail shows the amount as 20.00, without the plus used in the
                    // list row.
                    assertEquals("20.00", text(detail, R.id.tv_money_two));
                    assertEquals("到账成功", text(detail, R.id.tv_succeed_msg));
                }
            }
        }
    }

    @Test
    public void anEmptyBillShowsTheEmptyView() {
        login("13800030402");
        try (ActivityController<MyWalletActivity> w = openWallet()) {
            w.get().findViewById(R.id.tv_bill).performClick();
            try (ActivityController<BillDetailActivity> c = next(w.get(), BillDetailActivity.class)) {
                // For a user with no entries, the empty view becomes visible and the adapter holds
                // no items.
                assertTrue(await(() -> c.get().findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE));
                assertEquals(0, ((RecyclerView) c.get().findViewById(R.id.rv_list)).getAdapter().getItemCount());
            }
        }
    }
}
