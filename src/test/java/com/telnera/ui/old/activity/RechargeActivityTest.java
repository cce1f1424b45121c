/*
 * Walks from the wallet into the recharge screen for each payment method and checks what the
 * server records and what the screen does afterwards. openRecharge taps recharge, picks an option
 * in the method sheet, submits and returns the started recharge screen. Try-with-resources closes
 * that screen before the wallet. Each test uses its own phone number, so entry 0 of desk.payments
 * is the payment just made.
 */
package com.telnera.ui.old.activity;

import static com.telnera.Steps.desk;
import static com.telnera.Steps.dialogView;
import static com.telnera.Steps.next;
import static com.telnera.Steps.text;
import static com.telnera.Steps.weChatAnswers;
import static com.telnera.ui.old.activity.MyWalletActivityTest.openWallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.mine.activity.WebPayActivity;
import com.telnera.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Topping up the wallet. WeChat Pay and Alipay are billing services that are not rebuilt: the server
 * stand-in keeps the payment unpaid, so the balance stays.
 */
public class RechargeActivityTest extends AppTest {
    /** Wallet -> recharge -> the method sheet's option -> the recharge screen the wallet starts. */
    private static ActivityController<RechargeActivity> openRecharge(MyWalletActivity wallet, int option) {
        // Opens the method sheet; the titles checked in the tests show that item_one leads to the
        // WeChat screen and item_two to the other one.
        wallet.findViewById(R.id.tv_recharge).performClick();
        dialogView(wallet, option).performClick();
        // The sheet's submit starts the recharge screen, so the option must be tapped first.
        dialogView(wallet, R.id.btn_submit).performClick();
        return next(wallet, RechargeActivity.class);
    }

    @Test
    public void wechatRechargeStaysUnpaidAndTheBalanceStays() {
        String phone = "13800030101";
        login(phone);
        try (ActivityController<MyWalletActivity> w = openWallet();
             ActivityController<RechargeActivity> c = openRecharge(w.get(), R.id.item_one)) {
            RechargeActivity a = c.get();
            assertEquals("微信充值", text(a, R.id.tv_title));
            ((EditText) a.findViewById(R.id.et_money)).setText("50");
            a.findViewById(R.id.tv_submit).performClick();
            // The payment is recorded after a server round trip, so the test waits until the list
            // is no longer empty.
            assertTrue(await(() -> !desk.payments(phone).isEmpty()));
            // Extra looper time lets the reply handling finish before the payment and the screen
            // are read.
            idle(1000);
            List<JsonObject> payments = desk.payments(phone);
            assertEquals(50, payments.get(0).get("money").getAsDouble(), 0);
            // payMethod 2 goes with this option; the other option records 3.
            assertEquals(2, payments.get(0).get("payMethod").getAsInt());
            assertFalse(payments.get(0).get("paid").getAsBoolean());
            // The balance stays 0 because the payment is unpaid.
            assertEquals(0, desk.balance(phone), 0);
            assertFalse(a.isFinishing());
            // WeChat answers that it paid; the screen asks the server, which has no payment
            weChatAnswers(WXPayEntryActivity.class, new PayResp());
            // The toast shows that the server still has the payment unpaid; the balance stays 0
            // and the screen stays open.
            assertTrue(await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(0, desk.balance(phone), 0);
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void alipayRechargeOpensTheWebPayPageAndStaysUnpaid() {
        String phone = "13800030102";
        login(phone);
        try (ActivityController<MyWalletActivity> w = openWallet();
             ActivityController<RechargeActivity> c = openRecharge(w.get(), R.id.item_two)) {
            RechargeActivity a = c.get();
            assertEquals("支付宝充值", text(a, R.id.tv_title));
            ((EditText) a.findViewById(R.id.et_money)).setText("30");
            a.findViewById(R.id.tv_submit).performClick();
            // This method hands off to a web page instead of an app callback, so the test waits
            // for the started activity.
            assertTrue(await(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null));
            Intent web = Shadows.shadowOf(a).getNextStartedActivity();
            assertEquals(WebPayActivity.class.getName(), web.getComponent().getClassName());
            JsonObject payment = desk.payments(phone).get(0);
            // The page receives the server's pay number, which ties it to the payment just
            // recorded.
            assertEquals(payment.get("payNo").getAsString(), web.getStringExtra("payNo"));
            assertEquals(3, payment.get("payMethod").getAsInt());
            assertFalse(payment.get("paid").getAsBoolean());
            assertEquals(0, desk.balance(phone), 0);
        }
    }

    @Test
    public void emptyAmountIsRefusedOnTheScreen() {
        String phone = "13800030103";
        login(phone);
        try (ActivityController<MyWalletActivity> w = openWallet();
             ActivityController<RechargeActivity> c = openRecharge(w.get(), R.id.item_one)) {
            // No amount has been typed, so the screen must refuse before it sends any request.
            c.get().findViewById(R.id.tv_submit).performClick();
            assertEquals("请输入充值金额!", ShadowToast.getTextOfLatestToast());
            // Gives any request sent despite the toast time to show up in the payments list.
            idle(500);
            assertTrue(desk.payments(phone).isEmpty());
        }
    }
}
