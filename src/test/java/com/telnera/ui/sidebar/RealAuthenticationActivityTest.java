/*
 * Exercises the real-name verification form end to end against the test server. Both card photos
 * enter through the picture selector's static result listener, and the text fields and dates are
 * set directly. An SMS code is sent and read back from the server, and the submission is then
 * checked through the realName info endpoint and the account screen's status label. fill is the
 * path both tests share; it expects the storage and camera notice on its first photo click. The
 * second test also covers the local photo check and the server's refusal of a wrong code.
 */
package com.telnera.ui.sidebar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.utils.MMKVUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Real-name verification (account screen, real-name row): ID card photos uploaded, an SMS check, review. */
public class RealAuthenticationActivityTest extends AppTest {

    /**
     * The cast to TextView comes from findViewById's generic return type, so a view of another
     * type fails with ClassCastException at the caller.
     */
    private static TextView text(ActivityController<?> c, int id) {
        return c.get().findViewById(id);
    }

    /** The last-added view with this id (the newest dialog's, while an older one may still be fading out). */
    private static View newest(View view, int id) {
        // Searches depth first, checking a view before its children and visiting children in
        // order. A later match overwrites an earlier one, so the last match in tree order wins.
        // For example, a decor holding an old dialog's button and then a new one's returns the
        // second.
        View found = view.getId() == id ? view : null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View inner = newest(group.getChildAt(i), id);
                if (inner != null) found = inner;
            }
        }
        return found;
    }

    /** The bytes of a file the server keeps at this address. */
    private static byte[] file(String url) throws Exception {
        // Reads the whole response body with java.net.URL. Any I/O error propagates and fails the
        // test.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The gallery's answer: the user picks this image. */
    private static void pick(byte[] image) throws Exception {
        // The bytes go to a real temporary file because the media item carries only a path, and
        // its content is what later comes back from the server.
        File file = File.createTempFile("card", ".jpg");
        Files.write(file.toPath(), image);
        LocalMedia media = new LocalMedia();
        media.setCompressPath(file.getPath());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Calls the selector's static result listener with one picked item, as the gallery would
        // on return. It is called only right after a photo row was clicked.
        PictureSelectionConfig.listener.onResult(picked);
    }

    /**
     * DatePickerDialog months count from zero, so month 2 is March. Picking 2020, 2, 7 is what
     * later reads back from the server as startDate "20200307".
     */
    private static void pickDate(RealAuthenticationActivity activity, int row, int year, int month, int day) {
        activity.findViewById(row).performClick();
        // The latest dialog is the picker the row's click just opened; its positive button applies
        // the date.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** Uploads both sides of the card, fills the form and asks for the SMS code; gives the photos' bytes. */
    private static byte[][] fill(RealAuthenticationActivity activity, String phone) throws Exception {
        // The photo bytes are plain text, not an image. The test only compares them byte for byte
        // after the round trip, so they just need to differ.
        byte[] front = "front of the card".getBytes();
        byte[] back = "back of the card".getBytes();
        // The looper is idled so the one-time notice is in the window before it is confirmed.
        activity.findViewById(R.id.item_img_one).performClick();
        idle(300);
        // the storage and camera notice comes first, once
        View decor = activity.getWindow().getDecorView();
        assertTrue(texts(decor).contains("权限使用说明"));
        decor.findViewById(R.id.btn_affirm).performClick();
        pick(front);
        // Waits until the front photo's value is set in the post data, which shows that its upload
        // has finished.
        assertTrue(await(() -> !activity.getMPostData().getCardObverse().isEmpty()));
        sleep(900); // the gallery ignores a second opening within 800 ms
        // No notice is expected on the second photo, since it appears once.
        activity.findViewById(R.id.item_img_two).performClick();
        pick(back);
        assertTrue(await(() -> !activity.getMPostData().getCardReverse().isEmpty()));
        ((EditText) activity.findViewById(R.id.et_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_card_no)).setText("110101199003071234");
        // Sets the start date to 2020-03-07 and the end date to 2040-03-07, both with the
        // zero-based month 2.
        pickDate(activity, R.id.layout_start_date, 2020, 2, 7);
        pickDate(activity, R.id.layout_end_date, 2040, 2, 7);
        activity.findViewById(R.id.tv_send_sms).performClick();
        // Both parts must hold: the server has recorded a code for this phone, and the app has
        // shown its success toast.
        assertTrue(await(() -> server.lastSmsCode(phone) != null && "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        // The photo bytes are returned so the caller can compare them with the files the server
        // stored.
        return new byte[][] {front, back};
    }

    @Test
    public void uploadsTheCardAndFilesTheApplicationForReview() throws Exception {
        login("13800010701");
        // The token is read from MMKV so that direct server calls still work after the screens are
        // gone.
        String token = MMKVUtil.getString("TOKEN", "");
        // The fine-location grant is given before any screen is built.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        try (ActivityController<AccountActivity> account = AccountActivityTest.openFromSettings()) {
            // The account screen first shows the unverified label for this new account.
            assertTrue(await(() -> "未认证".equals(text(account, R.id.tv_auth).getText().toString())));
            Intent next = SettingActivityTest.click(account.get(), R.id.item_auth);
            try (ActivityController<RealAuthenticationActivity> controller =
                         Robolectric.buildActivity(RealAuthenticationActivity.class, next).setup()) {
                RealAuthenticationActivity activity = controller.get();
                // The phone field is prefilled with the logged-in account's number.
                assertEquals("13800010701", text(controller, R.id.et_phone).getText().toString());
                byte[][] photos = fill(activity, "13800010701");
                // tv_year_start shows the year of the start date picked in fill.
                assertEquals("2020", text(controller, R.id.tv_year_start).getText().toString());
                ((EditText) activity.findViewById(R.id.et_sms_code)).setText(server.lastSmsCode("13800010701"));
                activity.findViewById(R.id.tv_submit).performClick();
                idle(300);
                // the location notice, once, before the application goes out
                View notice = newest(activity.getWindow().getDecorView(), R.id.btn_affirm);
                assertTrue(texts((View) notice.getParent()).contains("位置权限使用说明"));
                notice.performClick();
                // showedToast searches every toast shown, not only the latest, so the check passes
                // even if another toast follows before finish.
                assertTrue(await(() -> ShadowToast.showedToast("已提交审核")));
                assertTrue(await(activity::isFinishing));

                // The server's record must match what was entered: the name, the start date traced
                // in pickDate, and both photos read back byte for byte from their stored
                // addresses.
                JsonObject info = call("GET", "/identity/realName/info", token, null).getAsJsonObject();
                assertEquals(0, info.get("verifiesStatus").getAsInt());
                assertEquals("张三", info.get("cardName").getAsString());
                assertEquals("20200307", info.get("startDate").getAsString());
                assertArrayEquals(photos[0], file(info.get("cardObverse").getAsString()));
                assertArrayEquals(photos[1], file(info.get("cardReverse").getAsString()));
            }
            // back on the account screen the application waits for review
            account.pause().resume();
            assertTrue(await(() -> "审核中".equals(text(account, R.id.tv_auth).getText().toString())));
        }
    }

    @Test
    public void missingPhotosAndAWrongCodeAreRefused() throws Exception {
        login("13800010702");
        String token = MMKVUtil.getString("TOKEN", "");
        // This flag is set beforehand, and unlike the first test no location notice is handled
        // before the wrong-code submission.
        MMKVUtil.putBoolean("IS_SHOW_LOCATION_PERMISSION", true);
        // The screen is built directly with type "0", without going through the account screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealAuthenticationActivity.class);
        intent.putExtra("type", "0");
        try (ActivityController<RealAuthenticationActivity> controller =
                     Robolectric.buildActivity(RealAuthenticationActivity.class, intent).setup()) {
            RealAuthenticationActivity activity = controller.get();
            // An empty form is refused on the device, and the front photo is the first thing
            // checked.
            activity.findViewById(R.id.tv_submit).performClick();
            assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
            fill(activity, "13800010702");
            // The entered code always differs from the real one: when the real code is 000000,
            // 111111 is used, otherwise 000000.
            String code = server.lastSmsCode("13800010702");
            ((EditText) activity.findViewById(R.id.et_sms_code)).setText(code.equals("000000") ? "111111" : "000000");
            activity.findViewById(R.id.tv_submit).performClick();
            // the server's refusal
            assertTrue(await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        }
        // After the refusal the server holds no application, so the info call returns JSON null.
        assertTrue(call("GET", "/identity/realName/info", token, null).isJsonNull());
    }
}
