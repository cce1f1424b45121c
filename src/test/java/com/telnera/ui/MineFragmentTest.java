/*
 * Drives the fourth tab of MainActivity for freshly logged-in users and cross-checks what it shows
 * and does against the server's endpoints. One test compares the displayed name, id and counters
 * with /user/info. Another grants a role through desk.giveRole, switches to it, goes online with a
 * location set on CommonConfig and uploads a background picked through pickImage. A third checks
 * that a user without a verified role is refused going online, and the last checks that the
 * contact phone changes only with its own SMS code. myself() reads the user's own home-page
 * record, which several of these checks use.
 */
package com.telnera.ui;

import static com.telnera.Steps.desk;
import static com.telnera.ui.mine.Picker.pickImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.telnera.AppTest;
import com.telnera.R;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.telnera.other.CommonConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MineFragmentTest extends AppTest {
    /** The fourth tab shows the user's own home page from the server. */
    @Test
    public void homePageShowsProfile() {
        login("13800040001");
        // The id from /user/info is the value tv_no must display.
        String id = call("GET", "/user/info", appToken(), null).getAsJsonObject().get("id").getAsString();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            idle(1000);
            activity.findViewById(R.id.btn_my).performClick();
            // The expected default name ends with the phone's last four digits, so phone
            // 13800040001 shows "用户0001"; the other tests follow the same pattern.
            assertTrue(await(() -> "用户0001".contentEquals(((TextView) activity.findViewById(R.id.tv_name)).getText())));
            assertEquals(id, ((TextView) activity.findViewById(R.id.tv_no)).getText().toString());
            // A new account starts with zero visits and zero fans.
            assertEquals("0次", ((TextView) activity.findViewById(R.id.tv_visitNum)).getText().toString());
            assertEquals("0", ((TextView) activity.findViewById(R.id.tv_fans_num)).getText().toString());
        }
    }

    /** A worker's page loads its partner text; the worker switches to the service role, starts taking orders online and uploads a page background. */
    @Test
    public void switchRoleGoOnlineAndChangeBackground() throws Exception {
        login("13800040002");
        // The role is granted on the server after login but before the activity starts, so the tab
        // loads with it already in place.
        desk.giveRole("13800040002", 2);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            idle(1000);
            activity.findViewById(R.id.btn_my).performClick();
            // The skill-master tag appears only once the granted role has loaded, so the later
            // clicks act on the role's layout.
            assertTrue(await(() -> activity.findViewById(R.id.tv_tag_skill_master).isShown()));
            // Throws NoSuchElementException from get() if no MineFragment is attached.
            MineFragment mine = (MineFragment) activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof MineFragment).findFirst().get();
            assertTrue(await(() -> "合伙人".equals(mine.getMPartnerTitle())));
            activity.findViewById(R.id.tv_partner).performClick();
            idle(300);
            assertTrue(texts(activity).contains("合伙人"));

            activity.findViewById(R.id.tv_switch).performClick();
            // The switch is checked on the server, where homeRole must become 2.
            assertTrue(await(() -> myself().get("homeRole").getAsInt() == 2));

            // Going online reads the location from the CommonConfig singleton, so a fixed fix is
            // placed there first.
            AMapLocation fix = new AMapLocation("gps");
            fix.setLatitude(30.5);
            fix.setLongitude(114.3);
            fix.setProvince("湖北省");
            fix.setCity("武汉市");
            fix.setDistrict("洪山区");
            CommonConfig.INSTANCE.setAMapLocation(fix);
            activity.findViewById(R.id.tv_online_order).performClick();
            // Waits until the server reports this user as online.
            assertTrue(await(() -> call("GET", "/order/if/online", appToken(), null).getAsBoolean()));

            activity.findViewById(R.id.ll_upload_bg).performClick();
            pickImage();
            // The uploaded background is accepted once the server's imgUrl points under "/files/".
            assertTrue(await(() -> myself().get("imgUrl").getAsString().contains("/files/")));
        } finally {
            // Runs even when an assertion fails, so the shared singleton's location does not leak
            // into later tests.
            CommonConfig.INSTANCE.setAMapLocation(null);
        }
    }

    /** Only a verified role can take orders online. */
    @Test
    public void plainUserCannotGoOnline() {
        login("13800040003");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            idle(1000);
            activity.findViewById(R.id.btn_my).performClick();
            assertTrue(await(() -> "用户0003".contentEquals(((TextView) activity.findViewById(R.id.tv_name)).getText())));
            // Without the role granted, the online button is expected to refuse the user.
            activity.findViewById(R.id.tv_online_order).performClick();
            // Read without waiting, so the refusal toast must already be shown when the click
            // returns.
            assertEquals("请先完成认证", ShadowToast.getTextOfLatestToast());
            // The server also confirms that the user is still offline.
            assertFalse(call("GET", "/order/if/online", appToken(), null).getAsBoolean());
        }
    }

    /**
     * Fetches the logged-in user's own home-page record; callers read homeRole and imgUrl from it.
     */
    private static JsonObject myself() {
        return call("GET", "/personal/user/home/myself2", appToken(), null).getAsJsonObject();
    }

    /** The contact number of the home page is saved only with the code sent to it. */
    @Test
    public void contactPhoneNeedsItsCode() {
        login("13800040004");
        // The home path is built from the user's id and is used to read back the stored
        // userTelephone.
        String home = "/personal/user/home/" + call("GET", "/user/info", appToken(), null).getAsJsonObject().get("id").getAsString();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            idle(1000);
            activity.findViewById(R.id.btn_my).performClick();
            assertTrue(await(() -> "用户0004".contentEquals(((TextView) activity.findViewById(R.id.tv_name)).getText())));
            activity.findViewById(R.id.tv_set_phone).performClick();
            idle(300);
            // The dialog's fields are reached through the decor view; the same reference is used
            // again when the dialog is reopened below.
            android.view.View dialog = activity.getWindow().getDecorView();
            ((EditText) dialog.findViewById(R.id.et_phone)).setText("13800040005");
            dialog.findViewById(R.id.tv_getCode).performClick();
            // Waits until the server has recorded a code for the new number, since the request is
            // asynchronous.
            assertTrue(await(() -> server.lastSmsCode("13800040005") != null));
            String code = server.lastSmsCode("13800040005");
            ((EditText) dialog.findViewById(R.id.et_get_code)).setText(code.equals("000000") ? "111111" : "000000");
            dialog.findViewById(R.id.tv_ok).performClick();
            idle(1000);
            // After the rejected code, the contact number is still the login phone.
            assertEquals("13800040004", call("GET", home, appToken(), null).getAsJsonObject().get("userTelephone").getAsString());

            activity.findViewById(R.id.tv_set_phone).performClick();
            idle(300);
            ((EditText) dialog.findViewById(R.id.et_phone)).setText("13800040005");
            ((EditText) dialog.findViewById(R.id.et_get_code)).setText(code);
            dialog.findViewById(R.id.tv_ok).performClick();
            assertTrue(await(() -> "13800040005".equals(call("GET", home, appToken(), null).getAsJsonObject().get("userTelephone").getAsString())));
        }
    }
}
