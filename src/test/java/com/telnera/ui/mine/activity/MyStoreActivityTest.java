/*
 * Tests the store page for a visitor and for the owner. desk gives the store. openStore starts the
 * page with its id, and ownStoreId reads the owner's id as the main screen sets it in
 * CommonConfig. The owner steps go through AddProductActivity, StoreEditActivity and
 * SelectMapActivity, using SkillPayActivityTest.next to take each started intent. Results are
 * checked on the server through products and store.
 */
package com.telnera.ui.mine.activity;

import static com.telnera.Steps.desk;
import static com.telnera.ui.mine.Picker.pickImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.other.CommonConfig;
import com.telnera.ui.MainActivity;
import com.telnera.utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MyStoreActivityTest extends AppTest {
    /** The store page as a merchant list row (or the owner's "my store" button) starts it. */
    static ActivityController<MyStoreActivity> openStore(String storeId) {
        // The "id" extra is the store id as a string; the caller closes the returned controller.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyStoreActivity.class).putExtra("id", storeId);
        ActivityController<MyStoreActivity> controller = Robolectric.buildActivity(MyStoreActivity.class, intent).setup();
        idle(1500);
        return controller;
    }

    /** The owner's own store id, as the home page learns it. */
    static String ownStoreId() {
        // Cleared first so the await below waits for a value set by this run of the mine tab, not
        // one left by an earlier test.
        CommonConfig.INSTANCE.setStoreId("");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            idle(1000);
            main.get().findViewById(R.id.btn_my).performClick();
            assertTrue(await(() -> !CommonConfig.INSTANCE.getStoreId().isEmpty()));
            idle(1500);
            return CommonConfig.INSTANCE.getStoreId();
        }
    }

    private static View dialogView(MyStoreActivity activity, int id) {
        idle(300);
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /**
     * storeId goes into the JSON unquoted, so it must be a number in string form; one page of 20
     * products is read.
     */
    private static JsonArray products(String storeId) {
        return call("POST", "/store/product/list", appToken(), json("{\"condition\":{\"storeId\":" + storeId + "},\"current\":1,\"size\":20}"))
                .getAsJsonObject().getAsJsonArray("records");
    }

    /** A visitor sees a store, calls it, opens the map-app chooser for it and shares it. */
    @Test
    public void visitorCallsNavigatesAndShares() {
        login("13800040121");
        String storeId = String.valueOf(desk.giveStore("13800040121", "老张五金", "洪山区珞喻路1号"));
        login("13800040122");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            idle(1000);
        }
        try (ActivityController<MyStoreActivity> controller = openStore(storeId)) {
            MyStoreActivity activity = controller.get();
            assertTrue(await(() -> texts(activity).contains("洪山区珞喻路1号")));
            assertTrue(texts(activity).contains("老张五金"));
            // The edit control is hidden from a visitor, so isShown is false.
            assertFalse(activity.findViewById(R.id.tv_edit).isShown());

            activity.findViewById(R.id.tv_call_phone).performClick();
            dialogView(activity, R.id.btn_affirm).performClick();
            Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The dial intent carries the owner's phone, the number the store was given to.
            assertEquals("tel:13800040121", dial.getDataString());

            activity.findViewById(R.id.tv_local).performClick();
            idle(500);
            // The map-app step stores the store's coordinates as strings; 114.40 is stored as
            // "114.4", matching the coordinates checked in ownerEditsStoreInfo.
            assertEquals("30.51", MMKVUtil.getString("NAV_LAT", ""));
            assertEquals("114.4", MMKVUtil.getString("NAV_LNG", ""));

            activity.findViewById(R.id.ll_share).performClick();
            assertNotNull(dialogView(activity, R.id.item_wx));
            dialogView(activity, R.id.item_wx).performClick();
            // The share item is only tapped; the test asserts nothing after it.
            idle(300);
        }
    }

    /** The owner adds a product, edits it and deletes it. */
    @Test
    public void ownerAddsEditsAndDeletesProduct() {
        login("13800040123");
        desk.giveStore("13800040123", "老李建材", "武昌区中北路2号");
        String storeId = ownStoreId();
        try (ActivityController<MyStoreActivity> controller = openStore(storeId)) {
            MyStoreActivity activity = controller.get();
            activity.findViewById(R.id.tv_add).performClick();
            try (ActivityController<AddProductActivity> add = Robolectric.buildActivity(AddProductActivity.class,
                    SkillPayActivityTest.next(activity, AddProductActivity.class)).setup()) {
                AddProductActivity form = add.get();
                // Saving with no picture is refused first, with the picture toast, before any
                // other field is checked.
                form.findViewById(R.id.btn_save).performClick();
                assertEquals("请选择商品图片", ShadowToast.getTextOfLatestToast());
                form.findViewById(R.id.iv_pic).performClick();
                pickImage();
                assertTrue(await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
                ((EditText) form.findViewById(R.id.et_name)).setText("防水涂料");
                ((EditText) form.findViewById(R.id.et_specifications)).setText("20kg");
                ((EditText) form.findViewById(R.id.et_num)).setText("50");
                ((EditText) form.findViewById(R.id.et_danwei)).setText("桶");
                ((EditText) form.findViewById(R.id.et_bianhao)).setText("FS-01");
                ((EditText) form.findViewById(R.id.et_money)).setText("260");
                form.findViewById(R.id.btn_save).performClick();
                assertTrue(await(() -> products(storeId).size() == 1));
            }
            // Pausing and resuming makes the store page reload, so the new product appears in its
            // list.
            controller.pause().resume();
            assertTrue(await(() -> texts(activity).contains("防水涂料")));

            // findRow gives the text's parent, and the loop climbs until it reaches the direct
            // child of rv_list, which holds view_mian and btn_delete.
            View row = MySkillActivityTest.findRow(activity.findViewById(R.id.rv_list), "防水涂料");
            while (row.getParent() != activity.findViewById(R.id.rv_list)) row = (View) row.getParent();
            row.findViewById(R.id.view_mian).performClick();
            try (ActivityController<AddProductActivity> edit = Robolectric.buildActivity(AddProductActivity.class,
                    SkillPayActivityTest.next(activity, AddProductActivity.class)).setup()) {
                AddProductActivity form = edit.get();
                assertEquals("防水涂料", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
                ((EditText) form.findViewById(R.id.et_money)).setText("240");
                form.findViewById(R.id.btn_save).performClick();
                // The price is compared as the string "240", and the list still holds one product,
                // so editing changed the product instead of adding one.
                assertTrue(await(() -> "240".equals(products(storeId).get(0).getAsJsonObject().get("price").getAsString())));
                assertEquals(1, products(storeId).size());
            }
            controller.pause().resume();
            idle(1000);
            // The row is looked up again after the reload, since the list may have rebound its
            // views.
            row = MySkillActivityTest.findRow(activity.findViewById(R.id.rv_list), "防水涂料");
            while (row.getParent() != activity.findViewById(R.id.rv_list)) row = (View) row.getParent();
            row.findViewById(R.id.btn_delete).performClick();
            dialogView(activity, R.id.btn_affirm).performClick();
            // Deletion is confirmed through the dialog's btn_affirm and then awaited on the
            // server.
            assertTrue(await(() -> products(storeId).size() == 0));
        }
    }

    /** The owner edits the store: a new place picked on the map screen and the contact details. */
    @Test
    public void ownerEditsStoreInfo() {
        login("13800040124");
        desk.giveStore("13800040124", "老王水电", "江岸区");
        String storeId = ownStoreId();
        // Location permission is granted before the edit screen opens, ahead of the map step.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        try (ActivityController<MyStoreActivity> controller = openStore(storeId)) {
            controller.get().findViewById(R.id.tv_edit).performClick();
            try (ActivityController<StoreEditActivity> edit = Robolectric.buildActivity(StoreEditActivity.class,
                    SkillPayActivityTest.next(controller.get(), StoreEditActivity.class)).setup()) {
                StoreEditActivity form = edit.get();
                // The phone field is prefilled with the owner's number once the store has loaded.
                assertTrue(await(() -> "13800040124".equals(((EditText) form.findViewById(R.id.et_phone)).getText().toString())));
                form.findViewById(R.id.et_comaddress_map).performClick();
                idle(300);
                // Takes the SelectMapActivity intent off the queue; pickPlaceOnMap then returns a
                // place name, region and code to the form.
                SkillPayActivityTest.next(form, SelectMapActivity.class);
                com.telnera.ui.sidebar.MerchantAuthenticationActivityTest.pickPlaceOnMap("老王水电新店", "湖北省武汉市江汉区", "420103");
                ((EditText) form.findViewById(R.id.et_distance)).setText("5");
                ((EditText) form.findViewById(R.id.et_signature)).setText("随叫随到");
                form.findViewById(R.id.b_next).performClick();
                // The picked place name becomes the store's address; the coordinates come back as
                // 30.51 and 114.40, checked within 0.0001.
                assertTrue(await(() -> "老王水电新店".equals(store(storeId).get("address").getAsString())));
                JsonObject store = store(storeId);
                assertEquals(30.51, store.get("lat").getAsDouble(), 0.0001);
                assertEquals(114.40, store.get("lng").getAsDouble(), 0.0001);
                assertEquals("随叫随到", store.get("signature").getAsString());
                assertTrue(await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
            }
        }
    }

    /**
     * Reads the store's server JSON, from which the tests use address, lat, lng and signature.
     */
    private static JsonObject store(String id) {
        return call("GET", "/store/get/" + id, appToken(), null).getAsJsonObject();
    }
}
