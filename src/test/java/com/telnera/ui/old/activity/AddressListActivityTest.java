/*
 * Tests the service address list and its editor. One test adds an address, edits the name and the
 * ll_two option, and refreshes the list by pausing and resuming it. It then deletes the address
 * through the confirm dialog and checks that the server list is empty. The other test goes through
 * the editor's required-field toasts in order, ends at the map picker, and checks that nothing was
 * saved.
 */
package com.telnera.ui.old.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.mine.activity.SelectMapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AddressListActivityTest extends AppTest {
    /**
     * Reads the logged-in user's saved addresses straight from the server, without going through
     * the UI.
     */
    static JsonArray addresses() {
        return call("GET", "/user/address/list", appToken(), null).getAsJsonArray();
    }

    @Test
    public void editsAndDeletesServiceAddress() {
        login("13800050071");
        SelectServiceActivityTest.addAddress("钱七");
        try (ActivityController<AddressListActivity> c = Robolectric.buildActivity(AddressListActivity.class).setup()) {
            AddressListActivity activity = c.get();
            RecyclerView list = activity.findViewById(R.id.rv_list);
            // Rows appear only after the list loads, so the child count is awaited before the
            // texts are read.
            assertTrue(await(() -> list.getChildCount() > 0));
            assertTrue(texts(list).contains("钱七先生"));
            list.getChildAt(0).findViewById(R.id.btn_edit).performClick();
            Intent edit = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
            try (ActivityController<AddAddressActivity> e = Robolectric.buildActivity(AddAddressActivity.class, edit).setup()) {
                AddAddressActivity editor = e.get();
                assertEquals("钱七", ((EditText) editor.findViewById(R.id.et_name)).getText().toString());
                ((EditText) editor.findViewById(R.id.et_name)).setText("孙八");
                // Tapping ll_two changes the option that switches the title after the name in the
                // list row from 先生 to 女士, as the check after the resume shows.
                editor.findViewById(R.id.ll_two).performClick();
                editor.findViewById(R.id.btn_save).performClick();
                assertTrue(await(editor::isFinishing));
            }
            // Pausing and resuming the list's controller is what brings the edited name into the
            // list.
            c.pause().resume();
            assertTrue(await(() -> texts(list).contains("孙八女士")));
            list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
            // Gives the delete dialog time to show before its affirm button is looked up in the
            // window's decor view.
            idle(300);
            activity.getWindow().getDecorView().findViewById(R.id.btn_affirm).performClick();
            assertTrue(await(() -> addresses().size() == 0));
        }
    }

    @Test
    public void newAddressNeedsNamePhoneAndPlaceOnMap() {
        login("13800050072");
        try (ActivityController<AddressListActivity> c = Robolectric.buildActivity(AddressListActivity.class).setup()) {
            c.get().findViewById(R.id.btn_add).performClick();
            Intent add = Shadows.shadowOf(c.get()).getNextStartedActivity();
            try (ActivityController<AddAddressActivity> e = Robolectric.buildActivity(AddAddressActivity.class, add).setup()) {
                AddAddressActivity editor = e.get();
                ((EditText) editor.findViewById(R.id.et_phone)).setText("");
                // The name is empty and the phone field was just cleared. Each later save fills
                // one more field and must stop at the next missing one: name, then phone, then
                // place on the map.
                editor.findViewById(R.id.btn_save).performClick();
                assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
                ((EditText) editor.findViewById(R.id.et_name)).setText("周九");
                editor.findViewById(R.id.btn_save).performClick();
                assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
                ((EditText) editor.findViewById(R.id.et_phone)).setText("13800050072");
                editor.findViewById(R.id.btn_save).performClick();
                assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
                // Fine-location permission is granted before the map button is tapped; after that,
                // the next started activity must be the map picker.
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
                editor.findViewById(R.id.btn_select_map).performClick();
                idle(300);
                Intent map = Shadows.shadowOf(editor).getNextStartedActivity();
                assertEquals(SelectMapActivity.class.getName(), map.getComponent().getClassName());
            }
        }
        // Both controllers are closed here and the server still has no addresses, so none of the
        // rejected saves stored one.
        assertEquals(0, addresses().size());
    }
}
