package com.telnera.ui.sidebar;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.MainActivity;
import com.telnera.ui.mine.activity.MyInfoActivityTestAccess;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyFansActivityTest extends AppTest {
    /** The screen a drawer item of the main screen starts. */
    static Intent fromDrawer(int item, Class<?> screen) {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            idle(1500);
            main.get().findViewById(item).performClick();
            return MyInfoActivityTestAccess.next(main.get(), screen);
        }
    }

    /** Job 49: the users who signed up with my invite code are my fans, with their skills counted. */
    @Test
    public void myFansListInvitedUsers() {
        login("13800040111");
        login("13800040110");
        desk.invited("13800040110", "13800040111");
        desk.giveSkill("13800040111", "搬家运输");
        desk.giveRole("13800040111", 2);
        try (ActivityController<MyFansActivity> controller =
                     Robolectric.buildActivity(MyFansActivity.class, fromDrawer(R.id.item_my_fans, MyFansActivity.class)).setup()) {
            MyFansActivity activity = controller.get();
            assertTrue(await(() -> texts(activity).contains("用户0111")));
            assertEquals("1", ((TextView) activity.findViewById(R.id.tv_distribute_num)).getText().toString());
            assertEquals("1", ((TextView) activity.findViewById(R.id.tv_skill_num)).getText().toString());
            assertTrue(texts(activity).contains("注册技能数量:1"));
        }
    }

    /** Job 50: the invite QR code is drawn from the share address and the user's invite code; the share sheet opens. */
    @Test
    public void inviteQrCode() {
        login("13800040112");
        try (ActivityController<ErCodeActivity> controller =
                     Robolectric.buildActivity(ErCodeActivity.class, fromDrawer(R.id.item_code, ErCodeActivity.class)).setup()) {
            ErCodeActivity activity = controller.get();
            assertTrue(await(() -> ((ImageView) activity.findViewById(R.id.iv_qrcode)).getDrawable() != null));
            activity.findViewById(R.id.b_next).performClick();
            idle(300);
            assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.item_wx));
            activity.getWindow().getDecorView().findViewById(R.id.item_wx).performClick();
            idle(300);
        }
    }
}
