/*
 * Tests a worker answering a dispatched order that arrives as a push while the order screen is
 * open. Each test uses the back office to set up a worker with the skill, a pay password and a
 * balance of 3. Another user publishes an order for that skill, then the test signs in as the
 * worker, opens MyOrderNewActivity and hands orderPush's payload to MPSUtils.mpsToOpen as an
 * opened notification. Paying from the balance accepts the order. Submitting the first listed pay
 * channel instead opens WebPayActivity and leaves the order unaccepted and the balance untouched.
 */
package com.telnera.app;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.receiver.MPSUtils;
import com.telnera.ui.old.activity.MissionHallActivityTest;
import com.telnera.ui.old.activity.MyOrderNewActivity;
import com.telnera.utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class AppActivityTest extends AppTest {
    /** The system's order push ("type" 3) as the push channel delivers it: the order detail for this worker. */
    static String orderPush(long orderId, String workerToken) {
        // Reads the order detail with the worker's token, so the worker must already be signed in.
        JsonObject detail = call("GET", "/order/task/order/details/" + orderId, workerToken, null).getAsJsonObject();
        JsonObject me = new JsonObject();
        me.addProperty("lat", 30.25);
        me.addProperty("lng", 120.15);
        // The receiving worker's position goes under acceptUserInfo with fixed coordinates.
        detail.add("acceptUserInfo", me);
        JsonObject push = new JsonObject();
        push.addProperty("type", "3");
        // data holds the detail serialized to a string, nested as text inside the push JSON rather
        // than as an object.
        push.addProperty("data", detail.toString());
        return push.toString();
    }

    @Test
    public void acceptsDispatchedOrderPayingFromBalance() {
        // Registers the worker, adds the skill, approves the real-name check, sets the pay
        // password and credits 3 to the balance.
        desk.worker("13800050051", "水电维修", "123456", 3);
        login("13800050052");
        // publish adds a default address when the publisher has none and posts the order under the
        // sub-skill's category; the answer's id is the order id.
        long id = desk.publish(appToken(), "水电维修").get("id").getAsLong();
        // Signing in as the worker puts its token in MMKV under "TOKEN", where the push call below
        // reads it.
        login("13800050051");
        Intent screen = new Intent(RuntimeEnvironment.getApplication(), MyOrderNewActivity.class).putExtra("id", "0").putExtra("type", "2");
        try (ActivityController<MyOrderNewActivity> c = Robolectric.buildActivity(MyOrderNewActivity.class, screen).setup()) {
            MyOrderNewActivity activity = c.get();
            // Lets the screen's first load finish before the push arrives.
            idle(1000);
            MPSUtils.mpsToOpen(activity, "新订单", "水电维修", orderPush(id, MMKVUtil.getString("TOKEN", "")));
            idle(300);
            View decor = activity.getWindow().getDecorView();
            assertTrue(texts(activity).contains("水电维修"));
            // This address is the one publish filed for a publisher with no address, so seeing it
            // shows the pushed detail was rendered.
            assertTrue(texts(activity).contains("和平路1号"));
            decor.findViewById(R.id.btn_affirm).performClick();
            // The shared helper completes the balance payment for this order.
            MissionHallActivityTest.payFromBalance(activity, id);
        }
        JsonObject order = desk.order(id);
        // Status 1 with this worker as acceptUserId means accepted. The balance falls from the
        // credited 3 to 2.
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(desk.userId("13800050051"), order.get("acceptUserId").getAsLong());
        assertEquals(2.0, desk.balance("13800050051"), 0.001);
    }

    @Test
    public void dispatchedOrderPaidByAlipayStaysUnpaidAndUnaccepted() {
        desk.worker("13800050053", "水电维修", "123456", 3);
        login("13800050054");
        long id = desk.publish(appToken(), "水电维修").get("id").getAsLong();
        login("13800050053");
        Intent screen = new Intent(RuntimeEnvironment.getApplication(), MyOrderNewActivity.class).putExtra("id", "0").putExtra("type", "2");
        try (ActivityController<MyOrderNewActivity> c = Robolectric.buildActivity(MyOrderNewActivity.class, screen).setup()) {
            MyOrderNewActivity activity = c.get();
            idle(1000);
            MPSUtils.mpsToOpen(activity, "新订单", "水电维修", orderPush(id, MMKVUtil.getString("TOKEN", "")));
            idle(300);
            activity.getWindow().getDecorView().findViewById(R.id.btn_affirm).performClick();
            assertTrue(await(() -> MissionHallActivityTest.payView() != null));
            View pay = MissionHallActivityTest.payView();
            androidx.recyclerview.widget.RecyclerView channels = pay.findViewById(R.id.rv_list);
            // Chooses the first channel in the pay view's list.
            channels.getChildAt(0).performClick();
            pay.findViewById(R.id.bt_submit).performClick();
            // The pay screen starts asynchronously after submit, so the test waits until a started
            // activity is queued.
            assertTrue(await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
            assertEquals("com.telnera.ui.mine.activity.WebPayActivity",
                    Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        JsonObject order = desk.order(id);
        // Status 0 and acceptUserId 0 show that the order is still open, and the balance stays at
        // the credited 3.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(0, order.get("acceptUserId").getAsLong());
        assertEquals(3.0, desk.balance("13800050053"), 0.001);
    }
}
