/*
 * Builds server state across two accounts and then opens ReceiveOrderHomeActivity as the provider.
 * The first test registers the provider's first skill subtype and online position, has the
 * customer save an address and publish an order in that skill, and then checks the provider's
 * rating, the messages badge and the single new-order row. It also checks that opening the row
 * starts MyOrderNewActivity and clears the server's unread count. The second test places an order
 * through MissionHallActivityTest.orderInHall, stores the provider's location in MMKV and checks
 * the task-list row's distance against the server's distanceMeter.
 */
package com.telnera.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;

import java.util.Locale;
import com.telnera.ui.home.fragment.MsgFragment;
import com.telnera.ui.home.fragment.TaskListFragment;
import com.telnera.ui.old.activity.MissionHallActivityTest;
import com.telnera.ui.old.activity.MyOrderNewActivity;
import com.telnera.utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Order messages: on the order-taking dashboard a provider sees the new orders the server sent them, with
 * the unread badge on the messages tab; a message opens its order.
 */
public class ReceiveOrderHomeActivityTest extends AppTest {

    @Test
    public void newOrderMessageOpensTheOrder() {
        String provider = "13800060071", customer = "13800060072";
        login(provider);
        // Uses the first category and its first child subtype; the provider's skill and the
        // customer's order use the same pair, so the order matches this provider.
        JsonObject category = call("GET", "/user/getSkill", appToken(), null).getAsJsonArray().get(0).getAsJsonObject();
        String sub = category.getAsJsonArray("child").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject skill = new JsonObject();
        skill.add("skillParentId", category.get("id"));
        skill.addProperty("skillSubtypeIds", sub);
        JsonArray skills = new JsonArray();
        skills.add(skill);
        JsonObject labor = new JsonObject();
        labor.add("skillList", skills);
        call("POST", "/user/skills/labor/save", appToken(), labor);
        call("POST", "/order/online/accept/order", appToken(), json("{\"lat\":39.95,\"lng\":116.45}")); // where the provider is

        // From here, calls run as the customer until the provider logs in again below.
        login(customer);
        JsonObject address = new JsonObject();
        address.addProperty("name", "钱女士");
        address.addProperty("mobile", customer);
        address.addProperty("address", "北京市朝阳区望京街1号");
        address.addProperty("areaCode", "110105");
        call("POST", "/user/address/edit", appToken(), address);
        JsonObject order = new JsonObject();
        order.add("skillId", category.get("id"));
        order.addProperty("skillContentId", sub);
        // Takes the first address in the list, which is the one just saved for this fresh
        // customer.
        order.add("userAddressId", call("GET", "/user/address/list", appToken(), null).getAsJsonArray().get(0).getAsJsonObject().get("id"));
        call("POST", "/order/publish/task/order", appToken(), order);

        // Logs the provider in again so the dashboard and the later unread check run with the
        // provider's token.
        login(provider);
        try (ActivityController<ReceiveOrderHomeActivity> controller = Robolectric.buildActivity(ReceiveOrderHomeActivity.class).setup()) {
            ReceiveOrderHomeActivity home = controller.get();
            TextView score = home.findViewById(R.id.txt_pf);
            assertTrue(await(() -> "5.0分".equals(score.getText().toString()))); // the server's rating of a provider without reviews
            TextView badge = home.findViewById(R.id.layout_msg_count);
            assertTrue(await(() -> badge.getVisibility() == View.VISIBLE));
            // One published order gives exactly one unread message.
            assertEquals("1", badge.getText().toString());
            home.findViewById(R.id.item_msg).performClick();
            // Checked without waiting, so opening the tab must hide the badge at once.
            assertEquals(View.GONE, badge.getVisibility());
            View messages = null;
            // The last attached MsgFragment wins; if there is none, messages stays null and the
            // next assertion fails.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MsgFragment) messages = f.getView();
            }
            assertNotNull(messages);
            RecyclerView rows = messages.findViewById(R.id.rv_list);
            // Waits until the list shows exactly one row, the order message.
            assertTrue(await(() -> rows.getChildCount() == 1));
            assertEquals("新订单", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_tetil)).getText().toString());
            rows.getChildAt(0).performClick();
            // The row's tap only queues the intent, which is read here and not launched.
            Intent next = Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(MyOrderNewActivity.class.getName(), next.getComponent().getClassName());
            // Opening the message must make the server count it as read.
            assertTrue(await(() -> call("GET", "/userMsg/unread?msgType=1", appToken(), null).getAsInt() == 0));
        }
    }

    /** The task hall: a row shows the order's distance from the provider in kilometres. */
    @Test
    public void taskHallRowShowsTheDistance() {
        // Places an order in the hall from another account, so this provider has one record to
        // see.
        MissionHallActivityTest.orderInHall("13800060073", "水电维修");
        login("13800060074");
        // The stored location uses the same coordinates as the server query below, so the row's
        // distance and distanceMeter refer to the same point.
        MMKVUtil.putString("location_lat", "39.95");
        MMKVUtil.putString("location_lng", "116.45");
        JsonObject hall = call("POST", "/order/task/hall/order/list", appToken(),
                json("{\"current\":1,\"size\":10,\"condition\":{\"lat\":39.95,\"lng\":116.45}}")).getAsJsonObject();
        // The first record's distance in metres is the reference the row's text is compared with.
        double meters = hall.getAsJsonArray("records").get(0).getAsJsonObject().get("distanceMeter").getAsDouble();
        try (ActivityController<ReceiveOrderHomeActivity> controller = Robolectric.buildActivity(ReceiveOrderHomeActivity.class).setup()) {
            ReceiveOrderHomeActivity home = controller.get();
            home.findViewById(R.id.item_task_list).performClick();
            View tasks = null;
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof TaskListFragment) tasks = f.getView();
            }
            View row = row((RecyclerView) tasks.findViewById(R.id.rv_list), 0);
            // Metres become kilometres with two decimals; 2500 m gives "距离2.50公里". Locale.ROOT
            // keeps "." as the decimal separator whatever the default locale is.
            assertEquals("距离" + String.format(Locale.ROOT, "%.2f", meters / 1000) + "公里",
                    ((TextView) row.findViewById(R.id.tv_dis)).getText().toString());
        }
    }
}
