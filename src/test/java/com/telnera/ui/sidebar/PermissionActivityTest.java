/*
 * Checks that each switch on the permissions screen mirrors the platform's grant, and that
 * toggling a switch hands the decision back to the system. Turning a granted switch off confirms
 * in a dialog and then opens the app's details settings. Turning an ungranted switch on shows the
 * app's explanation, records in MMKV that it was shown, and requests the permission. A refusal
 * then offers settings again, and declining that offer leaves the switch off. openFromSettings
 * gets the screen by clicking the settings row.
 */
package com.telnera.ui.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.utils.MMKVUtil;
import com.telnera.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app permissions screen (settings, permissions row): a switch per permission, showing its grant. */
public class PermissionActivityTest extends AppTest {

    /**
     * The settings controller is closed before returning, but the permissions controller is
     * returned open. The caller owns it and closes it in its own try block.
     */
    static ActivityController<PermissionActivity> openFromSettings() {
        try (ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup()) {
            Intent next = SettingActivityTest.click(settings.get(), R.id.ll_permission);
            return Robolectric.buildActivity(PermissionActivity.class, next).setup();
        }
    }

    @Test
    public void switchesShowTheGrantsAndTurningOneOffLeadsToSystemSettings() {
        // The camera grant is given before the screen is built, so the switches start from this
        // state; nothing else is granted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try (ActivityController<PermissionActivity> controller = openFromSettings()) {
            PermissionActivity activity = controller.get();
            SwitchButton camera = activity.findViewById(R.id.sb_xj);
            // sb_xj is checked because the camera is granted. sb_wz and sb_xc are unchecked
            // because their permissions were never granted.
            assertTrue(camera.isChecked());
            assertFalse(((SwitchButton) activity.findViewById(R.id.sb_wz)).isChecked());
            assertFalse(((SwitchButton) activity.findViewById(R.id.sb_xc)).isChecked());
            // Clicking a granted switch revokes nothing. It shows a confirmation whose positive
            // button leads to the system settings page.
            camera.performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(200);
            // getNextStartedActivity takes the intent the dialog's button started off the shadow's
            // queue.
            Intent settings = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
            // The data URI names this app's own package, so settings opens on its details page.
            assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        }
    }

    @Test
    public void turningASwitchOnExplainsItAndAsksTheSystemWhoseRefusalLeadsToSettings() {
        try (ActivityController<PermissionActivity> controller = openFromSettings()) {
            PermissionActivity activity = controller.get();
            // sb_xc starts unchecked, so this click is a request to turn it on.
            activity.findViewById(R.id.sb_xc).performClick();
            idle(300);
            View decor = activity.getWindow().getDecorView();
            assertTrue(texts(decor).contains("相册权限授权说明"));
            decor.findViewById(R.id.btn_affirm).performClick();
            idle(300);
            // Confirming the explanation stores read_external_pic before the system request goes
            // out.
            assertTrue(MMKVUtil.getBoolean("read_external_pic", false));
            // Robolectric records permission requests instead of prompting, so the request code is
            // read here and the answer is fed back by hand.
            ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
            assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            // the user refuses
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_DENIED});
            // The looper is idled so the refusal dialog can appear before it is read as the latest
            // dialog.
            idle(300);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(texts(dialog.getWindow().getDecorView()).toString().contains("相册权限"));
            // Declining to go to settings keeps the refused permission's switch unchecked.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle(200);
            assertFalse(((SwitchButton) activity.findViewById(R.id.sb_xc)).isChecked());
        }
    }
}
