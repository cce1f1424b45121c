/*
 * Sets up two workers with the same skill who each buy a crown, then marks the second one's crown
 * through desk.crownBought so it no longer counts. It publishes an order as a third user and opens
 * the offline worker list for that order. The test checks list order and crown flags on the
 * adapter models, and that the call button starts a dial Intent. It then confirms the prompt shown
 * after pause and resume, which finishes the screen and leaves the order with status 2 and offline
 * 1.
 */
package com.telnera.ui.old.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.home.api.OfflineLaborApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class IdfListActivityTest extends AppTest {
    /** The offline workers of the order's skill, a crown within its year marked; one is called, the order handled offline. */
    @Test
    public void callsOfflineWorkerAndReportsHandledOffline() {
        for (String worker : new String[] {"13800050021", "13800050023"}) {
            // Both workers get the order's skill, pay password 123456 and the value 99 passed to
            // desk.worker, so each can buy a crown on the next line.
            desk.worker(worker, "小件搬运", "123456", 99);
            call("POST", "/crown/buy", signIn(worker), json("{\"payMethod\":1,\"paymentPassword\":\"123456\"}"));
        }
        // Going by the crownStatus asserts below, after this call only 13800050021's crown counts.
        desk.crownBought("13800050023", 366);
        login("13800050022");
        JsonObject published = desk.publish(appToken(), "小件搬运");
        long id = published.get("id").getAsLong();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdfListActivity.class)
                .putExtra("OrderPublishTaskOrder", published.toString());
        try (ActivityController<IdfListActivity> c = Robolectric.buildActivity(IdfListActivity.class, intent).setup()) {
            IdfListActivity activity = c.get();
            RecyclerView workers = activity.findViewById(R.id.rv_list);
            assertTrue(await(() -> workers.getChildCount() > 0));
            assertTrue(texts(workers).contains("用户0021"));
            // The adapter models are read directly to check both the list order and each worker's
            // crown flag. Index 0 must be the crowned worker.
            java.util.List<Object> listed = ((com.drake.brv.BindingAdapter) workers.getAdapter()).getModels();
            OfflineLaborApi.DataBean.OfflineLaborListBean crowned = (OfflineLaborApi.DataBean.OfflineLaborListBean) listed.get(0);
            OfflineLaborApi.DataBean.OfflineLaborListBean expired = (OfflineLaborApi.DataBean.OfflineLaborListBean) listed.get(1);
            assertEquals("用户0021", crowned.getName());
            assertTrue(crowned.getCrownStatus());
            assertEquals("用户0023", expired.getName());
            assertFalse(expired.getCrownStatus());
            // The first row's call button starts an ACTION_DIAL Intent with that worker's number,
            // so no call is placed.
            workers.getChildAt(0).findViewById(R.id.ll_call).performClick();
            Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:13800050021", dial.getData().toString());
            // Pause and resume, as when coming back from the dialer. After idling, the activity
            // window shows text containing 服务对接, confirmed through btn_affirm.
            c.pause().resume();
            idle(300);
            View decor = activity.getWindow().getDecorView();
            assertTrue(texts(activity).contains("服务对接"));
            decor.findViewById(R.id.btn_affirm).performClick();
            assertTrue(await(activity::isFinishing));
        }
        JsonObject order = desk.order(id);
        // The order is read back after the screen closes: status 2 with offline 1.
        assertEquals(2, order.get("status").getAsInt());
        assertEquals(1, order.get("offline").getAsInt());
    }
}
