package com.telnera.ui.mine.activity;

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
import com.telnera.R;
import com.telnera.server.ProfileFixtures;
import com.telnera.ui.MainActivity;
import com.telnera.ui.mine.ServerCalls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SkillPayActivityTest extends AppTest {
    static Intent next(Activity from, Class<?> expected) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Types the pay password on the password pad that the pay screen opened. */
    static void typePassword(SkillPayActivity activity, String password) {
        View pad = activity.getPassInputPopWindow().getContentView();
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
        return ServerCalls.call("GET", "/user/skills/list", null).toString().contains("\"" + skillName + "\"");
    }

    /** The skill shop as the profile's pay prompt opens it, with one sub-skill put in the cart. */
    static ActivityController<AddSkillNewActivity> shopWithOneSkill(String skillName) {
        Intent intent;
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            idle(1500);
            main.get().findViewById(R.id.iv_send_video).performClick();
            idle(500);
            main.get().getWindow().getDecorView().findViewById(R.id.btn_affirm).performClick();
            intent = next(main.get(), MyInfoActivity.class);
        }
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

    /** Job 41: a skill goes into the cart, is reviewed, paid from the balance with the pay password, and is then the user's. */
    @Test
    public void buySkillWithBalance() {
        login("13800040031");
        ProfileFixtures.giveBalance(server, "13800040031", 500);
        ProfileFixtures.givePayPassword(server, "13800040031", "123456");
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
                    activity.findViewById(R.id.ll_clause).performClick();
                    activity.findViewById(R.id.view_pay_hy).performClick();
                    activity.findViewById(R.id.tv_submie).performClick();
                    typePassword(activity, "123456");
                    assertTrue(await(() -> owns("深度保洁")));
                    assertEquals(500 - 50, ServerCalls.me().get("balance").getAsDouble(), 0.001);
                    idle(1500);
                    try (ActivityController<PayResultActivity> result =
                                 Robolectric.buildActivity(PayResultActivity.class, next(activity, PayResultActivity.class)).setup()) {
                        assertTrue(texts(result.get()).contains("深度保洁"));
                        assertTrue(texts(result.get()).contains("余额支付"));
                    }
                }
            }
        }
    }
}
