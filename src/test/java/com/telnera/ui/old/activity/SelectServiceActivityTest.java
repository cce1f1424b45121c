/*
 * Publishes service orders through the service pickers and checks both the path through the
 * screens and the order the server stores. Each test logs in with its own phone, adds one address
 * through the address edit call and grants fine location before it opens a picker. Sub-skills are
 * found with findText, because the rows load from the server and share view ids. The tests cover
 * the category picker, search, the refusals for missing consent and for an order already in
 * progress, and the home screen's picker.
 */
package com.telnera.ui.old.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class SelectServiceActivityTest extends AppTest {
    static void addAddress(String name) {
        // The name is spliced into the JSON as is, so it must not contain quotes; the address text
        // here is what the stored order is later checked against.
        call("POST", "/user/address/edit", appToken(),
                json("{\"name\":\"" + name + "\",\"mobile\":\"13800059999\",\"sex\":1,\"address\":\"幸福路8号\",\"lat\":30.1,\"lng\":120.2}"));
    }

    /**
     * Depth-first search that returns the first TextView with both the given id and exactly the
     * given text, or null if none matches. The text is needed as well as the id because list rows
     * reuse the same ids.
     */
    static View findText(View root, int id, String text) {
        if (root.getId() == id && root instanceof android.widget.TextView
                && ((android.widget.TextView) root).getText().toString().equals(text)) return root;
        // Only view groups are descended into, and children are searched in index order, so the
        // first match in layout order wins.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), id, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void publishesServiceDemand() {
        login("13800050001");
        addAddress("张三");
        // Granted up front, so no runtime permission request is left open when the picker starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectServiceActivity.class).putExtra("id", "0");
        try (ActivityController<SelectServiceActivity> c = Robolectric.buildActivity(SelectServiceActivity.class, intent).setup()) {
            SelectServiceActivity activity = c.get();
            View decor = activity.getWindow().getDecorView();
            // Sub-skill rows load from the server, so the test waits for this one before tapping
            // it.
            assertTrue(await(() -> findText(decor, R.id.tv_right_child_title, "深度保洁") != null));
            findText(decor, R.id.tv_right_child_title, "深度保洁").performClick();
            idle(300);
            // The address is picked through AddressListActivity, whose intent the test starts by
            // hand.
            decor.findViewById(R.id.tv_select_address).performClick();
            Intent list = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(AddressListActivity.class.getName(), list.getComponent().getClassName());
            try (ActivityController<AddressListActivity> lc = Robolectric.buildActivity(AddressListActivity.class, list).setup()) {
                RecyclerView rv = lc.get().findViewById(R.id.rv_list);
                assertTrue(await(() -> rv.getChildCount() > 0));
                // Only one address was added, so row 0 is that address.
                rv.getChildAt(0).findViewById(R.id.btn_select).performClick();
            }
            // Lets the chosen address reach the picker before its contact text is checked.
            idle(300);
            assertTrue(texts(activity).contains("联系人：张三先生"));
            ((CheckBox) decor.findViewById(R.id.tv_select_checkbox)).setChecked(true);
            decor.findViewById(R.id.tv_submit).performClick();
            // Publishing waits on the server's reply, so the started screen appears only later.
            assertTrue(await(() -> {
                Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
                return next != null;
            }));
            Intent done = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(ReleaseSuccessActivity.class.getName(), done.getComponent().getClassName());
            try (ActivityController<ReleaseSuccessActivity> rc = Robolectric.buildActivity(ReleaseSuccessActivity.class, done).setup()) {
                // The success screen's order button opens my orders with type "1", the posted
                // list.
                rc.get().findViewById(R.id.tv_order).performClick();
                Intent orders = Shadows.shadowOf(rc.get()).getNextStartedActivity();
                assertEquals(MyOrderNewActivity.class.getName(), orders.getComponent().getClassName());
                assertEquals("1", orders.getStringExtra("type"));
            }
        }
        // The stored order holds the category of the tapped sub-skill, the sub-skill itself and
        // the chosen address.
        JsonObject order = desk.lastOrderBy("13800050001");
        assertNotNull(order);
        assertEquals("家政保洁", order.get("skillName").getAsString());
        assertEquals("深度保洁", order.get("skillContentName").getAsString());
        assertEquals("幸福路8号", order.get("address").getAsString());
    }

    @Test
    public void searchesServiceAndPublishes() {
        login("13800050002");
        addAddress("李四");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectServiceActivity.class).putExtra("id", "0");
        Intent search;
        try (ActivityController<SelectServiceActivity> c = Robolectric.buildActivity(SelectServiceActivity.class, intent).setup()) {
            ((android.widget.EditText) c.get().findViewById(R.id.et_search)).setText("维修");
            c.get().findViewById(R.id.tv_search).performClick();
            search = Shadows.shadowOf(c.get()).getNextStartedActivity();
        }
        assertEquals(SelectServiceSearchActivity.class.getName(), search.getComponent().getClassName());
        try (ActivityController<SelectServiceSearchActivity> c = Robolectric.buildActivity(SelectServiceSearchActivity.class, search).setup()) {
            SelectServiceSearchActivity activity = c.get();
            View decor = activity.getWindow().getDecorView();
            assertTrue(await(() -> findText(decor, R.id.tv_child_name, "管道疏通") != null));
            // A sub-skill from another category must be absent, which shows the results are
            // filtered.
            assertEquals(null, findText(decor, R.id.tv_child_name, "深度保洁"));
            findText(decor, R.id.tv_child_name, "管道疏通").performClick();
            idle(300);
            // No address was picked on this path, yet the contact from the address added at the
            // start is shown.
            assertTrue(texts(activity).contains("联系人：李四"));
            ((CheckBox) decor.findViewById(R.id.tv_select_checkbox)).setChecked(true);
            decor.findViewById(R.id.tv_submit).performClick();
            assertTrue(await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            // From search, submit leads to the worker search screen, not the success screen the
            // category picker opens.
            assertEquals(SeekLaborerActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getStringExtra("OrderPublishTaskOrder").contains("管道疏通"));
        }
        JsonObject order = desk.lastOrderBy("13800050002");
        assertEquals("维修安装", order.get("skillName").getAsString());
        assertEquals("管道疏通", order.get("skillContentName").getAsString());
        // Status 0 right after publishing.
        assertEquals(0, order.get("status").getAsInt());
    }

    @Test
    public void publishNeedsConsentAndNoOrderInProgress() {
        login("13800050003");
        addAddress("赵六");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // An order is published first, so the picker's submit runs into an order already in
        // progress.
        desk.publish(appToken(), "日常保洁");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectServiceActivity.class).putExtra("id", "0");
        try (ActivityController<SelectServiceActivity> c = Robolectric.buildActivity(SelectServiceActivity.class, intent).setup()) {
            SelectServiceActivity activity = c.get();
            View decor = activity.getWindow().getDecorView();
            assertTrue(await(() -> findText(decor, R.id.tv_right_child_title, "家电清洗") != null));
            findText(decor, R.id.tv_right_child_title, "家电清洗").performClick();
            idle(300);
            decor.findViewById(R.id.tv_select_address).performClick();
            Intent list = Shadows.shadowOf(activity).getNextStartedActivity();
            try (ActivityController<AddressListActivity> lc = Robolectric.buildActivity(AddressListActivity.class, list).setup()) {
                RecyclerView rv = lc.get().findViewById(R.id.rv_list);
                assertTrue(await(() -> rv.getChildCount() > 0));
                rv.getChildAt(0).findViewById(R.id.btn_select).performClick();
            }
            idle(300);
            decor.findViewById(R.id.tv_submit).performClick();
            // With the box unchecked, submit only shows the consent toast.
            assertEquals("请先阅读并同意发布条款!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            ((CheckBox) decor.findViewById(R.id.tv_select_checkbox)).setChecked(true);
            decor.findViewById(R.id.tv_submit).performClick();
            // With consent given, the in-progress prompt appears instead of a publish.
            assertTrue(await(() -> texts(activity).contains("有正在待完成的订单，是否查看该订单")));
            // No screen was started, so the picker published nothing.
            assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
        }
        // The latest order is still the one published at the start of the test.
        assertEquals("日常保洁", desk.lastOrderBy("13800050003").get("skillContentName").getAsString());
    }

    /** The home screen's service picker: the order carries the tapped sub-skill. */
    @Test
    public void homePickerPublishesTheTappedSubSkill() {
        login("13800050005");
        addAddress("王五");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The home picker is a different screen, opened with id "1", and its rows use
        // tv_child_name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectServiceNewActivity.class).putExtra("id", "1");
        try (ActivityController<SelectServiceNewActivity> c = Robolectric.buildActivity(SelectServiceNewActivity.class, intent).setup()) {
            View decor = c.get().getWindow().getDecorView();
            assertTrue(await(() -> findText(decor, R.id.tv_child_name, "深度保洁") != null));
            findText(decor, R.id.tv_child_name, "深度保洁").performClick();
            idle(300);
            ((CheckBox) decor.findViewById(R.id.tv_select_checkbox)).setChecked(true);
            decor.findViewById(R.id.tv_submit).performClick();
            // Success is read from the server, because this test checks no started screen.
            assertTrue(await(() -> desk.lastOrderBy("13800050005") != null));
        }
        assertEquals("深度保洁", desk.lastOrderBy("13800050005").get("skillContentName").getAsString());
    }
}
