/*
 * Sets up two merchants in area 441302 and a video by one of them. It follows the feed's green
 * button on that video to MissionListActivity, searches the list by name and opens the matching
 * store. merchant signs in, edits the store with a name, signature and area code, gives the user
 * role 5 through desk, and returns the token. The test uses that token to publish the video and to
 * check the id of the store that opens.
 */
package com.telnera.ui.old.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telnera.R;
import com.telnera.ui.MainActivity;
import com.telnera.ui.mine.activity.MyStoreActivity;
import com.telnera.ui.video.VideoListAdapter;
import com.telnera.ui.video.VideoRecommendedItemFragment;
import com.telnera.ui.video.VideoTestBase;
import com.telnera.utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class MissionListActivityTest extends VideoTestBase {
    private static String merchant(String phone, String storeName) {
        String token = signIn(phone);
        JsonObject store = new JsonObject();
        store.addProperty("businessName", storeName);
        store.addProperty("signature", "建材批发零售");
        store.addProperty("areaCode", "441302");
        // Each merchant gets the same area code, which is also the code stored for the viewer
        // below.
        call("POST", "/store/edit", token, store);
        desk.giveRole(phone, 5);
        return token;
    }

    /** A merchant's video leads to the merchants nearby; a search narrows them and an entry opens the store. */
    @Test
    public void merchantsAndStores() {
        merchant("13800020032", "示例建材店");
        String token = merchant("13800020033", "五金商行");
        publish(token, "商家的视频", false);
        login("13800020034");
        MMKVUtil.putString("areaCode", "441302"); // where the last location fix was
        Intent intent;
        // The Intent is captured inside this block, so the main screen is closed before the list
        // is built from it.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            VideoRecommendedItemFragment feed = fragment(activity, VideoRecommendedItemFragment.class);
            // The feed loads asynchronously, and its first page must be the merchant's video.
            assertTrue(await(() -> "商家的视频".equals(title(feed, 0))));
            VideoListAdapter.ViewHolder page = page(feed, 0);
            // The green button is visible on this merchant's video, and clicking it starts the
            // merchant list.
            assertEquals(View.VISIBLE, page.llGreen.getVisibility());
            page.llGreen.performClick();
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MissionListActivity.class.getName(), intent.getComponent().getClassName());
        try (ActivityController<MissionListActivity> controller = Robolectric.buildActivity(MissionListActivity.class, intent).setup()) {
            MissionListActivity activity = controller.get();
            RecyclerView stores = activity.findViewById(R.id.rv_list);
            // Both merchants must be listed before the search narrows them.
            assertTrue(await(() -> stores.getAdapter() != null && stores.getAdapter().getItemCount() >= 2));
            EditText search = activity.findViewById(R.id.et_search);
            search.setText("五金");
            // Calling onEditorAction with IME_ACTION_SEARCH fires the search the way the
            // keyboard's search key would.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Exactly one entry must remain, its holder must exist, and its texts must include
            // 五金商行.
            assertTrue(await(() -> stores.getAdapter().getItemCount() == 1 && stores.findViewHolderForAdapterPosition(0) != null
                    && texts(stores.findViewHolderForAdapterPosition(0).itemView).contains("五金商行")));
            stores.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_main).performClick();
            Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(MyStoreActivity.class.getName(), store.getComponent().getClassName());
            // The store id extra must equal the id that /store/mine returns for that merchant's
            // token.
            assertEquals(call("GET", "/store/mine", token, null).getAsJsonObject().get("id").getAsString(), store.getStringExtra("id"));
        }
    }
}
