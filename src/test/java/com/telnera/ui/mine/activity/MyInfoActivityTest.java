/*
 * Drives the profile edit screen, always opened the way the mine tab's edit button opens it. The
 * avatar goes through Picker, the name and description through a text dialog, and the region
 * through a location fix set in CommonConfig. Each change is checked on the server with myself().
 * openFromHomePage is also used by MySkillActivityTest, MyStoreActivityTest and
 * MyInfoActivityTestAccess.
 */
package com.telnera.ui.mine.activity;

import static com.telnera.ui.mine.Picker.pickImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.telnera.other.CommonConfig;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MyInfoActivityTest extends AppTest {
    /** The profile screen as the home page's edit button starts it. */
    static ActivityController<MyInfoActivity> openFromHomePage() {
        // The main screen is closed on return; the profile controller stays open and the caller
        // must close it.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = main.get();
            idle(1000);
            activity.findViewById(R.id.btn_my).performClick();
            idle(500);
            activity.findViewById(R.id.tv_editInfo).performClick();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(MyInfoActivity.class.getName(), next.getComponent().getClassName());
            ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class, next).setup();
            // Lets the profile screen load its data before the caller reads or taps it.
            idle(1500);
            return controller;
        }
    }

    /**
     * Fetches the server's own-profile JSON, from which the tests read headUrl, userName, userDesc
     * and regionName.
     */
    static JsonObject myself() {
        return call("GET", "/personal/user/home/myself2", appToken(), null).getAsJsonObject();
    }

    /**
     * Waits briefly so a dialog just opened is attached, then searches the whole window decor
     * view, where the dialog's views are found.
     */
    static View dialogView(MyInfoActivity activity, int id) {
        idle(300);
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /** A new avatar, name and description reach the server. */
    @Test
    public void editAvatarNameAndDescription() {
        login("13800040011");
        // The permission is granted before the avatar row is tapped; pickImage then needs the
        // gallery that tap opens.
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        try (ActivityController<MyInfoActivity> controller = openFromHomePage()) {
            MyInfoActivity activity = controller.get();
            activity.findViewById(R.id.ll_head).performClick();
            pickImage();
            // An uploaded avatar's URL contains "/files/", which the old headUrl does not.
            assertTrue(await(() -> myself().get("headUrl").getAsString().contains("/files/")));

            activity.findViewById(R.id.ll_name).performClick();
            ((EditText) dialogView(activity, R.id.et_name)).setText("老张修水管");
            dialogView(activity, R.id.btn_affirm).performClick();
            assertTrue(await(() -> "老张修水管".equals(myself().get("userName").getAsString())));
            assertTrue(await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));

            activity.findViewById(R.id.ll_set_desc).performClick();
            ((EditText) dialogView(activity, R.id.et_name)).setText("二十年经验");
            dialogView(activity, R.id.btn_affirm).performClick();
            assertTrue(await(() -> "二十年经验".equals(myself().get("userDesc").getAsString())));
        }
    }

    /** An empty name is refused on the screen and the old one stays. */
    @Test
    public void emptyNameIsRefused() {
        login("13800040012");
        try (ActivityController<MyInfoActivity> controller = openFromHomePage()) {
            MyInfoActivity activity = controller.get();
            activity.findViewById(R.id.ll_name).performClick();
            ((EditText) dialogView(activity, R.id.et_name)).setText(" ");
            dialogView(activity, R.id.btn_affirm).performClick();
            assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
            idle(500);
            // The name kept is the default, whose last four characters are the phone's last four
            // digits: "0012" for 13800040012.
            assertEquals("用户0012", myself().get("userName").getAsString());
        }
    }

    /** Region: the device's location fix (set here, as AMap would) becomes the profile's region. */
    @Test
    public void regionFollowsTheLocationFix() {
        login("13800040013");
        AMapLocation fix = new AMapLocation("gps");
        fix.setProvince("湖北省");
        fix.setCity("武汉市");
        fix.setDistrict("洪山区");
        // The fix is set before the screen opens so the screen finds it on start; the region is
        // province, city and district joined with no separator.
        CommonConfig.INSTANCE.setAMapLocation(fix);
        try (ActivityController<MyInfoActivity> controller = openFromHomePage()) {
            MyInfoActivity activity = controller.get();
            assertTrue(await(() -> "湖北省武汉市洪山区".equals(myself().get("regionName").getAsString())
                    && "湖北省武汉市洪山区".equals(((TextView) activity.findViewById(R.id.tv_regionName)).getText().toString())));
            assertEquals("湖北省武汉市洪山区", ((TextView) activity.findViewById(R.id.tv_regionName)).getText().toString());
        } finally {
            // Cleared in finally so later tests start without this fix even if an assertion
            // failed.
            CommonConfig.INSTANCE.setAMapLocation(null);
        }
    }
}
