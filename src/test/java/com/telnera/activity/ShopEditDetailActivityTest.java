/*
 * Drives the older store screen's product edit form against the test server. A merchant gets a
 * store and one product, and the form opens with that product's JSON. The test then delivers a
 * picked image to the form, saves, and polls the server until the product's img holds a
 * served-file path. product() reads the store's first product back from the server, both to seed
 * the form and to check the result.
 */
package com.telnera.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.telnera.R;
import com.wildma.pictureselector.PictureBean;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The older store screen's product edit form: a newly picked image is saved with the product. */
public class ShopEditDetailActivityTest extends OldScreenTest {

    /**
     * Lists page 1 (size 10) of the store's products with the signed-in token and returns the
     * first record, so it fails when the store has none. storeId goes into the JSON unquoted, so
     * it must be a numeric string.
     */
    private static JsonObject product(String storeId) {
        return call("POST", "/store/product/list", appToken(), json("{\"condition\":{\"storeId\":" + storeId + "},\"current\":1,\"size\":10}"))
                .getAsJsonObject().getAsJsonArray("records").get(0).getAsJsonObject();
    }

    @Test
    public void pickedImageIsSavedWithTheProduct() throws Exception {
        login("13800070030");
        // giveStore makes the user a merchant with paid status and a store and returns the store
        // id as a long, which is turned into a string for product().
        String storeId = String.valueOf(desk.giveStore("13800070030", "老王五金", "江岸区解放大道1号"));
        // The starting img contains no "/files/", so the final check can only pass once the save
        // sends the newly uploaded image.
        call("POST", "/store/product/edit", appToken(), json("{\"name\":\"扳手\",\"specs\":\"10寸\",\"unit\":\"把\",\"code\":\"BS-1\","
                + "\"price\":\"30\",\"description\":\"铬钒钢\",\"img\":\"http://old/扳手.jpg\",\"quantity\":\"5\"}"));
        Bundle extra = new Bundle();
        extra.putString("data", product(storeId).toString());
        // The form gets the product as a JSON string under "data", inside a Bundle passed as the
        // "extra" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopEditDetailActivity.class).putExtra("extra", extra);
        ShopEditDetailActivity edit = Robolectric.buildActivity(ShopEditDetailActivity.class, intent).setup().get();

        edit.findViewById(R.id.img_head).performClick();
        // The picker intent is captured so the result can be delivered back to that same request.
        Intent picker = Shadows.shadowOf(edit).getNextStartedActivity();
        // The picked result points at a file that really exists in the app's cache directory.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wrench.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        Shadows.shadowOf(edit).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("picture_result", new PictureBean(photo.getPath(), Uri.fromFile(photo), false)));
        idle(1500); // the upload comes back
        edit.findViewById(R.id.b_next).performClick();
        // Saving is asynchronous, so the test polls the server instead of reading the product
        // once.
        assertTrue(await(() -> product(storeId).get("img").getAsString().contains("/files/")));
    }
}
