/*
 * Covers buying skills and paying the merchant entry fee through SkillPayActivity, driving the
 * screens under Robolectric and confirming ownership and wallet balance through the API.
 * Navigation is done by hand: next waits for the intent an activity started, takes it, and checks
 * its target, and each test builds the following screen from that intent and closes controllers
 * through try-with-resources. payWithBalance accepts the terms, picks the wallet option, submits,
 * and hands off to typePassword, which clicks the keys on the password pad. desk sets up each
 * user's balance, pay password and role before any screen opens, and owns and subSkillId query the
 * server.
 */
package com.telnera.ui.mine.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnera.AppTest;
import com.telnera.Steps;
import com.telnera.R;
import com.telnera.other.CommonConfig;
import com.telnera.ui.MainActivity;
import com.telnera.ui.login.activity.SplashActivity;
import com.telnera.utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SkillPayActivityTest extends AppTest {
    /**
     * Peeks until something has been started, then takes it. The wait's result is not checked, so
     * a screen that starts nothing fails at assertNotNull with the source activity in the message.
     * A start aimed at the wrong screen fails at the class-name check.
     */
    static Intent next(Activity from, Class<?> expected) {
        await(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Types the pay password on the password pad that the pay screen opened. */
    static void typePassword(SkillPayActivity activity, String password) {
        typePassword(activity.getPassInputPopWindow(), password);
    }

    /**
     * For each character, findRow locates the pad row for that text, and every child of that row
     * whose text equals the character is clicked. Each child is cast to TextView, so a pad row
     * holding any other kind of view would fail with a ClassCastException.
     */
    static void typePassword(android.widget.PopupWindow window, String password) {
        assertNotNull("no password pad", window);
        View pad = window.getContentView();
        for (char c : password.toCharArray()) {
            View line = MySkillActivityTest.findRow(pad, String.valueOf(c));
            assertNotNull(line);
            for (int i = 0; i < ((ViewGroup) line).getChildCount(); i++) {
                TextView key = (TextView) ((ViewGroup) line).getChildAt(i);
                if (key.getText().toString().equals(String.valueOf(c))) key.performClick();
            }
        }
    }

    static boolean owns(String skillName) {
        // Matches the quoted name as a substring of the whole JSON reply. It is therefore true
        // when any string value anywhere in the reply equals the name exactly, not only a
        // skill-name field.
        return call("GET", "/user/skills/list", appToken(), null).toString().contains("\"" + skillName + "\"");
    }

    /** An unpaid user's publish button: the prompt's buy button opens the profile screen (type "1"). */
    static Intent myInfoFromPublishPrompt() {
        // Taps publish on the home screen as an unpaid user, then the prompt's affirm button. The
        // main controller closes here, and only the captured intent for the profile screen is
        // returned.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            idle(1500);
            main.get().findViewById(R.id.iv_send_video).performClick();
            idle(500);
            main.get().getWindow().getDecorView().findViewById(R.id.btn_affirm).performClick();
            return next(main.get(), MyInfoActivity.class);
        }
    }

    /** Pays on the pay screen from the wallet with the pay password. */
    static void payWithBalance(SkillPayActivity activity, String password) {
        // The order matters. Without the terms accepted, submit only shows the terms toast, as the
        // refused-payment test checks. The view_pay_hy click selects wallet payment before submit
        // opens the password pad.
        activity.findViewById(R.id.ll_clause).performClick();
        activity.findViewById(R.id.view_pay_hy).performClick();
        activity.findViewById(R.id.tv_submie).performClick();
        typePassword(activity, password);
    }

    /** The skill shop as the profile's pay prompt opens it, with one sub-skill put in the cart. */
    static ActivityController<AddSkillNewActivity> shopWithOneSkill(String skillName) {
        // The profile controller closes here, but the shop controller is returned open for the
        // caller to close. The code waits for the named sub-skill row, clicks its name, and waits
        // until the cart counter reads 1.
        Intent intent = myInfoFromPublishPrompt();
        try (ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class, intent).setup()) {
            idle(1500);
            info.get().findViewById(R.id.tv_to_pay).performClick();
            ActivityController<AddSkillNewActivity> shop =
                    Robolectric.buildActivity(AddSkillNewActivity.class, next(info.get(), AddSkillNewActivity.class)).setup();
            AddSkillNewActivity activity = shop.get();
            assertTrue(await(() -> MySkillActivityTest.findRow(activity.findViewById(R.id.rv_right_list), skillName) != null));
            MySkillActivityTest.findRow(activity.findViewById(R.id.rv_right_list), skillName)
                    .findViewById(R.id.tv_skill_child_name).performClick();
            assertTrue(await(() -> "1".contentEquals(((TextView) activity.findViewById(R.id.tv_skill_num)).getText())));
            return shop;
        }
    }

    /** A skill goes into the cart, is reviewed, paid from the balance with the pay password, and is then the user's; publishing opens. */
    @Test
    public void buySkillWithBalance() {
        login("13800040031");
        desk.credit("13800040031", 500);
        desk.payPassword("13800040031", "123456");
        try (ActivityController<AddSkillNewActivity> shop = shopWithOneSkill("深度保洁")) {
            shop.get().findViewById(R.id.iv_skill_num).performClick();
            try (ActivityController<SelectSkillActivity> cart =
                         Robolectric.buildActivity(SelectSkillActivity.class, next(shop.get(), SelectSkillActivity.class)).setup()) {
                assertTrue(await(() -> texts(cart.get()).contains("深度保洁")));
                cart.get().findViewById(R.id.tv_open_skill).performClick();
                try (ActivityController<SkillPayActivity> pay =
                             Robolectric.buildActivity(SkillPayActivity.class, next(cart.get(), SkillPayActivity.class)).setup()) {
                    SkillPayActivity activity = pay.get();
                    idle(500);
                    payWithBalance(activity, "123456");
                    assertTrue(await(() -> owns("深度保洁")));
                    // The balance must drop from the 500 credited to 450, so this purchase cost
                    // 50. The 0.001 delta absorbs double rounding.
                    assertEquals(500 - 50, call("GET", "/user/info", appToken(), null).getAsJsonObject().get("balance").getAsDouble(), 0.001);
                    // Idles before next looks for the result screen, which must show the skill
                    // name and the balance-payment text.
                    idle(1500);
                    try (ActivityController<PayResultActivity> result =
                                 Robolectric.buildActivity(PayResultActivity.class, next(activity, PayResultActivity.class)).setup()) {
                        assertTrue(texts(result.get()).contains("深度保洁"));
                        assertTrue(texts(result.get()).contains("余额支付"));
                    }
                }
            }
        }
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // A fresh main screen must first see paymentStatus true in CommonConfig. Publishing
            // should then open the dialog holding item_photo instead of the pay prompt.
            assertTrue(await(() -> CommonConfig.INSTANCE.getPaymentStatus()));
            main.get().findViewById(R.id.iv_send_video).performClick();
            assertNotNull(Steps.dialogView(main.get(), R.id.item_photo));
        }
    }

    /** Pay screen for the cart as AddSkillNewActivity starts it. */
    static ActivityController<SkillPayActivity> payScreenForCart() {
        // The cart reply's raw JSON text goes unchanged into the skillList extra, together with
        // type "1".
        String cart = call("GET", "/skills/cart/list", appToken(), null).toString();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SkillPayActivity.class)
                .putExtra("skillList", cart).putExtra("type", "1");
        ActivityController<SkillPayActivity> pay = Robolectric.buildActivity(SkillPayActivity.class, intent).setup();
        idle(500);
        return pay;
    }

    /** Without the terms accepted nothing is paid; WeChat Pay stays unpaid; a wrong pay password is refused. */
    @Test
    public void unpaidAndRefusedPaymentsGiveNoSkill() {
        login("13800040032");
        desk.credit("13800040032", 500);
        desk.payPassword("13800040032", "123456");
        // Puts the sub-skill straight into the cart through the API by its id. subSkillId throws
        // if the name is unknown.
        call("GET", "/skills/cart/add?skillId=" + subSkillId("管道疏通"), appToken(), null);
        // The agreement flag is stored before the splash screen runs, so the splash starts with
        // the agreement already given.
        MMKVUtil.putBoolean("IS_AGREE", true);
        try (ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class).setup()) {
            idle(500);
        }
        try (ActivityController<SkillPayActivity> pay = payScreenForCart()) {
            SkillPayActivity activity = pay.get();
            activity.findViewById(R.id.tv_submie).performClick();
            assertEquals("请先同意购买规则条款", ShadowToast.getTextOfLatestToast());

            // With the terms accepted but wallet payment not selected, submitting must leave the
            // skill unowned after two seconds.
            activity.findViewById(R.id.ll_clause).performClick();
            activity.findViewById(R.id.tv_submie).performClick();
            idle(2000);
            assertFalse(owns("管道疏通"));

            // The client flag for an existing pay password is set directly before wallet payment
            // is chosen. A wrong password must then give the error toast, no skill, and a balance
            // still at 500.
            CommonConfig.INSTANCE.setHasPayPwd(true);
            activity.findViewById(R.id.view_pay_hy).performClick();
            activity.findViewById(R.id.tv_submie).performClick();
            typePassword(activity, "654321");
            assertTrue(await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(owns("管道疏通"));
            assertEquals(500, call("GET", "/user/info", appToken(), null).getAsJsonObject().get("balance").getAsDouble(), 0.001);
        }
    }

    /**
     * Searches the "child" array of every category from /user/getSkill, which is a different
     * endpoint and key from the labor list. An unknown name fails with an AssertionError.
     */
    static long subSkillId(String name) {
        for (com.google.gson.JsonElement c : call("GET", "/user/getSkill", appToken(), null).getAsJsonArray()) {
            for (com.google.gson.JsonElement x : c.getAsJsonObject().getAsJsonArray("child")) {
                if (x.getAsJsonObject().get("skillName").getAsString().equals(name)) return x.getAsJsonObject().get("id").getAsLong();
            }
        }
        throw new AssertionError(name);
    }

    /** A verified merchant pays the entry fee from the profile's pay prompt: the fee shown, with the chosen product labels. */
    @Test
    public void merchantPaysEntryFee() {
        login("13800040041");
        desk.giveRole("13800040041", 5);
        desk.credit("13800040041", 300);
        desk.payPassword("13800040041", "123456");
        // Takes the first label of type 2 from the server and saves it to the user's home profile,
        // so the merchant has a chosen label before paying.
        String label = call("GET", "/personal/label/list?type=2", appToken(), null).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        call("POST", "/personal/user/home/edit", appToken(), json("{\"labelIds\":\"" + label + "\"}"));
        try (ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class, myInfoFromPublishPrompt()).setup()) {
            idle(1500);
            info.get().findViewById(R.id.tv_to_pay).performClick();
            try (ActivityController<SkillPayActivity> pay =
                         Robolectric.buildActivity(SkillPayActivity.class, next(info.get(), SkillPayActivity.class)).setup()) {
                SkillPayActivity activity = pay.get();
                // Waits for the fee to read 199. With 300 credited, paying leaves 300 - 199 = 101,
                // which is checked once the server reports paymentStatus true.
                assertTrue(await(() -> "199".contentEquals(((TextView) activity.findViewById(R.id.tv_amount)).getText())));
                payWithBalance(activity, "123456");
                assertTrue(await(() -> call("GET", "/personal/user/home/myself2", appToken(), null).getAsJsonObject()
                        .get("paymentStatus").getAsBoolean()));
                assertEquals(101, call("GET", "/user/info", appToken(), null).getAsJsonObject().get("balance").getAsDouble(), 0.001);
                idle(1500);
                try (ActivityController<PayResultActivity> result =
                             Robolectric.buildActivity(PayResultActivity.class, next(activity, PayResultActivity.class)).setup()) {
                    assertTrue(texts(result.get()).contains("商户付费"));
                }
            }
        }
    }
}
