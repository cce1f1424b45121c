/*
 * Drives the order list, the worker's order screen and the poster's order screen under
 * Robolectric, each against an order that the test first sets up through desk. takenOrder logs in
 * as the poster to publish and then as the worker to take, so it returns with the worker logged
 * in. Tests that need the poster's view must log in again, as the first and third tests do.
 * myOrders builds the list intent for either list type. Each test follows the intent that a tapped
 * button starts and checks its target class and the order id, which is carried as a string extra.
 */
package com.telnera.ui.old.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.AppTest;
import com.telnera.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MyOrderNewActivityTest extends AppTest {
    /** Robolectric has no decoder: its media player plays any sound as one second of silence. */
    @Before
    public void sounds() {
        // Set before every test, so any sound a screen plays resolves to a 1000 ms clip with no
        // preparation delay and cannot fail for lack of media data.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The poster's order of the sub-skill, taken by the worker (who pays its fee from the balance). */
    static long takenOrder(String poster, String worker, String subSkill) {
        // The pay password registered here is the one take sends below; the two must match for the
        // take to go through.
        desk.worker(worker, subSkill, "123456", 5);
        login(poster);
        // Publishing needs the poster's token, so login comes first; the order id is read from the
        // publish answer.
        long id = desk.publish(appToken(), subSkill).get("id").getAsLong();
        login(worker);
        // Leaves the worker logged in when the helper returns.
        desk.take(appToken(), id, "123456");
        return id;
    }

    /** My orders as the drawer opens them: id "0", type 1 (posted) or 2 (accepted). */
    static Intent myOrders(String type) {
        // Both extras are strings, as the drawer sends them; the list screen is opened directly
        // instead of through the drawer.
        return new Intent(RuntimeEnvironment.getApplication(), MyOrderNewActivity.class).putExtra("id", "0").putExtra("type", type);
    }

    @Test
    public void listsAcceptedAndPostedOrdersAndOpensTheWork() {
        long id = takenOrder("13800050041", "13800050042", "家电清洗");
        // Type "2" lists the logged-in user's accepted orders, and takenOrder left the worker
        // logged in, so no login is needed first.
        try (ActivityController<MyOrderNewActivity> c = Robolectric.buildActivity(MyOrderNewActivity.class, myOrders("2")).setup()) {
            MyOrderNewActivity activity = c.get();
            RecyclerView list = activity.findViewById(R.id.rv_list);
            // Rows arrive after a server reply, so the test waits for the first one before reading
            // texts.
            assertTrue(await(() -> list.getChildCount() > 0));
            assertTrue(texts(list).contains(String.valueOf(id)));
            assertTrue(texts(list).contains("订单状态：进行中"));
            assertTrue(texts(list).contains("接单消息"));
            // The worker took only this one order, so row 0 is the order from takenOrder.
            list.getChildAt(0).findViewById(R.id.btn_order).performClick();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(ReceivingOrderActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(id), next.getStringExtra("id"));
        }
        // Switches to the poster, since type "1" lists the orders the logged-in user posted.
        login("13800050041");
        try (ActivityController<MyOrderNewActivity> c = Robolectric.buildActivity(MyOrderNewActivity.class, myOrders("1")).setup()) {
            MyOrderNewActivity activity = c.get();
            RecyclerView list = activity.findViewById(R.id.rv_list);
            assertTrue(await(() -> list.getChildCount() > 0));
            assertTrue(texts(list).contains("发布消息"));
            list.getChildAt(0).findViewById(R.id.btn_order).performClick();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            // The same order id opens a different screen for the poster than the one the worker
            // got above.
            assertEquals(LaborInformationActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(id), next.getStringExtra("id"));
        }
    }

    @Test
    public void workerSeesAcceptedOrderAndCallsPoster() {
        long id = takenOrder("13800050043", "13800050044", "家电清洗");
        // The id goes as a string extra, matching what the list screen sends; status "0" is passed
        // as given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceivingOrderActivity.class)
                .putExtra("id", String.valueOf(id)).putExtra("status", "0");
        try (ActivityController<ReceivingOrderActivity> c = Robolectric.buildActivity(ReceivingOrderActivity.class, intent).setup()) {
            ReceivingOrderActivity activity = c.get();
            // Waits for the order details to load before checking the address, phone and skill
            // texts.
            assertTrue(await(() -> texts(activity).contains("和平路1号")));
            assertTrue(texts(activity).contains("13800058888"));
            assertTrue(texts(activity).contains("家政保洁"));
            // Confirms the prompt first; the phone text tapped next must then start a dial intent
            // for the number shown above.
            activity.getWindow().getDecorView().findViewById(R.id.btn_affirm).performClick();
            activity.findViewById(R.id.txt_2).performClick();
            Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:13800058888", dial.getData().toString());
        }
    }

    @Test
    public void posterConfirmsHandover() {
        // takenOrder leaves the worker logged in, so the poster logs in again to reach the
        // handover screen.
        long id = takenOrder("13800050045", "13800050046", "家电清洗");
        login("13800050045");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaborInformationActivity.class).putExtra("id", String.valueOf(id));
        try (ActivityController<LaborInformationActivity> c = Robolectric.buildActivity(LaborInformationActivity.class, intent).setup()) {
            LaborInformationActivity activity = c.get();
            assertTrue(await(() -> texts(activity).contains("用户0046")));
            assertTrue(texts(activity).contains("13800050046"));
            // The next button opens a confirm dialog; idling lets it appear before its text is
            // read.
            activity.findViewById(R.id.b_next).performClick();
            idle(300);
            View decor = activity.getWindow().getDecorView();
            assertTrue(texts(activity).contains("确定已完成订单交接！"));
            decor.findViewById(R.id.btn_affirm).performClick();
            // Confirming goes to the server, so the started activity is awaited instead of read at
            // once.
            assertTrue(await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
            Intent done = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(MyOrderActivity.class.getName(), done.getComponent().getClassName());
            // Replays the intent the handover screen started, to check that the finished order
            // lists the worker's name.
            try (ActivityController<MyOrderActivity> mc = Robolectric.buildActivity(MyOrderActivity.class, done).setup()) {
                assertTrue(await(() -> texts(mc.get()).contains(String.valueOf(id))));
                assertTrue(texts(mc.get()).contains("用户0046"));
            }
        }
        // The server must hold status 2 after the handover; this is checked once all screens are
        // closed.
        assertEquals(2, desk.order(id).get("status").getAsInt());
    }
}
