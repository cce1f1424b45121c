/*
 * Tests buying the crown. crownTime reads the crown time from the server, and the second test
 * treats 0 as no crown. The first test opens the purchase screen from the profile and pays from
 * the balance, typing the pay password into the activity's password popup. The second builds the
 * screen directly and shows the terms toast, then shows that submitting with the other payment
 * option leaves the crown time at 0.
 */
package com.telnera.ui.old.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.mine.activity.MyInfoActivity;
import com.telnera.ui.mine.activity.MyInfoActivityTestAccess;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class BuyCrownActivityTest extends AppTest {
    private static long crownTime() {
        return call("GET", "/crown/getOfflineLabor", appToken(), null).getAsJsonObject().get("crownTime").getAsLong();
    }

    /** The crown is bought for a year from the balance with the pay password. */
    @Test
    public void buyCrownWithBalance() {
        login("13800040071");
        desk.credit("13800040071", 200);
        desk.payPassword("13800040071", "123456");
        try (ActivityController<MyInfoActivity> info = MyInfoActivityTestAccess.openFromHomePage()) {
            info.get().findViewById(R.id.pay_skill_to_top).performClick();
            try (ActivityController<BuyCrownActivity> controller = Robolectric.buildActivity(BuyCrownActivity.class,
                    MyInfoActivityTestAccess.next(info.get(), BuyCrownActivity.class)).setup()) {
                BuyCrownActivity activity = controller.get();
                // The price is awaited before paying; 200 credited minus the 99 shown leaves the
                // 101 balance checked below.
                assertTrue(await(() -> "99.0".contentEquals(((TextView) activity.findViewById(R.id.tv_amount)).getText())));
                // The terms are accepted and balance payment is chosen before submitting, which
                // opens the password popup.
                activity.findViewById(R.id.iv_clause).performClick();
                activity.findViewById(R.id.view_pay_hy).performClick();
                activity.findViewById(R.id.tv_submie).performClick();
                MyInfoActivityTestAccess.typePassword(activity.getPassInputPopWindow(), "123456");
                assertTrue(await(() -> crownTime() > 0));
                assertEquals(101, call("GET", "/user/info", appToken(), null).getAsJsonObject().get("balance").getAsDouble(), 0.001);
                assertTrue(await(() -> "已开通成功".equals(ShadowToast.getTextOfLatestToast())));
            }
        }
    }

    /** The terms must be accepted first; WeChat Pay stays unpaid. */
    @Test
    public void noCrownWithoutTermsOrPayment() {
        login("13800040072");
        try (ActivityController<BuyCrownActivity> controller = Robolectric.buildActivity(BuyCrownActivity.class).setup()) {
            BuyCrownActivity activity = controller.get();
            // The screen is built without the profile; the idle lets its data load before the
            // first submit.
            idle(1000);
            activity.findViewById(R.id.tv_submie).performClick();
            assertEquals("请先同意购买规则条款", ShadowToast.getTextOfLatestToast());
            activity.findViewById(R.id.iv_clause).performClick();
            activity.findViewById(R.id.view_pay_ali).performClick();
            // With view_pay_ali chosen, nothing completes the payment, so the crown time is still
            // 0 after the wait.
            activity.findViewById(R.id.tv_submie).performClick();
            idle(2000);
            assertEquals(0, crownTime());
        }
    }
}
