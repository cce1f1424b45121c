/*
 * Covers the merchant's detail screen for one bound salesman. detail() rebuilds the intent
 * MySalesmanActivity would start from the server's salesman list, and added() reads back which
 * skills the server holds for that salesman, so each screen action is checked against the server.
 * The first test buys a skill on screen, first choosing Alipay (left unpaid) and then the balance
 * with the pay-password pad. The second buys by server call, then edits sub-skills, removes the
 * skill and finally removes the salesman.
 */
package com.telnera.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnera.R;
import com.telnera.config.BaseConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** One salesman: the merchant buys skills for them, picks the sub-skills, removes a skill or the salesman. */
public class SalesmanDetailActivityTest extends OldScreenTest {

    /** The intent MySalesmanActivity starts for its salesman row. */
    private static Intent detail(String merchantToken, String phone) {
        // Takes row 0 of the manager list, so each test binds exactly one salesman to a fresh
        // merchant.
        JsonObject row = call("GET", "/mine/business/manager", merchantToken, null).getAsJsonArray().get(0).getAsJsonObject();
        Bundle extra = new Bundle();
        // The salesman's user id keys both added() and the not-added skill lookup.
        extra.putInt("id", row.get("userId").getAsInt());
        extra.putString("mobile", phone);
        extra.putString("title", row.get("cardName").getAsString());
        return new Intent().putExtra("extra", extra);
    }

    /**
     * Read from the server rather than the screen, so a skill counts only once the server stored
     * it.
     */
    private static JsonArray added(String merchantToken, Intent detail) {
        int id = detail.getBundleExtra("extra").getInt("id");
        return call("GET", "/user/skill/added/skill/" + id, merchantToken, null).getAsJsonArray();
    }

    private static RecyclerView rows(android.app.Activity activity) {
        return activity.findViewById(R.id.rvg).findViewById(R.id.rv_list);
    }

    @Test
    public void buyingASkillForTheSalesmanWithTheBalanceShowsItOnTheirDetail() {
        login("13800070005");
        String salesman = appToken();
        login("13800070004");
        String merchant = appToken();
        // The merchant needs a bound salesman, a 500 balance and a pay password before the detail
        // screen has anything to do.
        bindSalesman(merchant, "13800070005", salesman);
        desk.credit("13800070004", 500);
        desk.payPassword("13800070004", "123456");
        // The pay popup reads the balance from BaseConfig.userInfo, which host() fills.
        host();

        Intent toDetail = detail(merchant, "13800070005");
        SalesmanDetailActivity detail = Robolectric.buildActivity(SalesmanDetailActivity.class, toDetail).setup().get();
        assertTrue(await(() -> texts(detail).contains("用户0005")));
        detail.findViewById(R.id.b_next).performClick();
        Intent toAdd = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(AddSalesmanKillAcivity.class.getName(), toAdd.getComponent().getClassName());

        AddSalesmanKillAcivity add = Robolectric.buildActivity(AddSalesmanKillAcivity.class, toAdd).setup().get();
        assertTrue(await(() -> rows(add).getChildCount() > 0));
        add.findViewById(R.id.b_next).performClick();
        // With no skill picked the pay button only toasts.
        assertEquals("请选择要注册技能", ShadowToast.getTextOfLatestToast());

        // The category row is opened first; its check box becomes tappable after a short idle.
        rows(add).findViewById(R.id.ln_l1).performClick();
        idle(300);
        rows(add).findViewById(R.id.btn_check).performClick();
        // One 99.0 skill picked, so the button shows the amount to pay.
        assertEquals("需支付:￥99.0", ((TextView) add.findViewById(R.id.b_next)).getText().toString());
        // While the user info (and so the balance) isn't loaded, the pay popup doesn't open yet.
        com.telnera.bean.UserBean info = BaseConfig.userInfo;
        // Cleared to reach the screen's guard against a missing balance, then restored so the next
        // tap can open the pay popup.
        BaseConfig.userInfo = null;
        add.findViewById(R.id.b_next).performClick();
        assertEquals("正在获取用户信息，请稍后再试", ShadowToast.getTextOfLatestToast());
        BaseConfig.userInfo = info;
        // Alipay: the server's payment waits unpaid (the billing service is not rebuilt) and its H5 page opens.
        add.findViewById(R.id.b_next).performClick();
        assertTrue(await(() -> decor(add, R.id.bt_submit) != null));
        RecyclerView ways = (RecyclerView) decor(add, R.id.rv_list);
        // Three ways to pay are listed; the first is Alipay, which opens a web page instead of
        // paying.
        assertTrue(await(() -> ways.getChildCount() == 3));
        ways.getChildAt(0).performClick();
        decor(add, R.id.bt_submit).performClick();
        assertTrue(await(() -> Shadows.shadowOf(add).peekNextStartedActivity() != null));
        Intent alipay = Shadows.shadowOf(add).getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), alipay.getComponent().getClassName());
        // The payment is left unpaid, so nothing may be added to the salesman yet.
        assertTrue(alipay.getBundleExtra("extra").getString("payNo").startsWith("P"));
        assertEquals(0, added(merchant, toDetail).size());

        add.findViewById(R.id.b_next).performClick();
        assertTrue(await(() -> decor(add, R.id.bt_submit) != null));
        // A second tap reopens the popup, where the balance is already selected.
        decor(add, R.id.bt_submit).performClick(); // the balance is the preselected way to pay
        idle(300);
        // The pay-password pad is the latest popup window; its keys are found by their text.
        PopupWindow password = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Typed to match the password desk.payPassword set.
        for (String key : new String[] {"1", "2", "3", "4", "5", "6"}) {
            key(password.getContentView(), key).performClick();
        }
        assertTrue(await(() -> "已成功添加".equals(ShadowToast.getTextOfLatestToast()) && add.isFinishing()));

        // 500 credited minus one 99 skill gives 401.
        assertEquals(401.0, desk.balance("13800070004"), 0.001);
        JsonObject skill = added(merchant, toDetail).get(0).getAsJsonObject();
        assertEquals("家政保洁", skill.get("skillName").getAsString());
        // The detail screen is still alive and refreshes its list once the add screen finishes.
        assertTrue(await(() -> texts(detail).stream().anyMatch(t -> t.startsWith("家政保洁(有效期至"))));
    }

    @Test
    public void theMerchantPicksSubSkillsRemovesTheSkillThenTheSalesman() {
        login("13800070007");
        String salesman = appToken();
        login("13800070006");
        String merchant = appToken();
        bindSalesman(merchant, "13800070007", salesman);
        desk.credit("13800070006", 500);
        desk.payPassword("13800070006", "123456");
        Intent toDetail = detail(merchant, "13800070007");
        int id = toDetail.getBundleExtra("extra").getInt("id");
        // The first category not yet added to this salesman, with its first sub-skill, forms the
        // single order.
        JsonObject category = call("GET", "/user/skill/not/added/skill/" + id, merchant, null).getAsJsonArray().get(0).getAsJsonObject();
        JsonObject order = new JsonObject();
        order.addProperty("skillParentId", category.get("id").getAsInt());
        order.addProperty("skillSubtypeIds", category.getAsJsonArray("child").get(0).getAsJsonObject().get("id").getAsString());
        JsonObject buy = new JsonObject();
        buy.addProperty("businessManagerUserId", id);
        buy.addProperty("payMethod", 1);
        buy.addProperty("paymentPassword", "123456");
        JsonArray orders = new JsonArray();
        orders.add(order);
        buy.add("skillOrderList", orders);
        // Bought by server call with the pay password, so the screen opens with one skill row.
        call("POST", "/user/skill/batch/save/business/manager/", merchant, buy);

        SalesmanDetailActivity detail = Robolectric.buildActivity(SalesmanDetailActivity.class, toDetail).setup().get();
        assertTrue(await(() -> rows(detail).getChildCount() > 0));
        rows(detail).getChildAt(0).performClick();
        Intent toSkill = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(SalemanKillDetailActivity.class.getName(), toSkill.getComponent().getClassName());

        SalemanKillDetailActivity skill = Robolectric.buildActivity(SalemanKillDetailActivity.class, toSkill).setup().get();
        ViewGroup subs = skill.findViewById(R.id.flexBoxLayout);
        // The bought sub-skill starts checked, so this tap turns it off; the next two turn on.
        subs.getChildAt(0).findViewById(R.id.btn_check).performClick(); // off: the one bought
        subs.getChildAt(1).findViewById(R.id.btn_check).performClick(); // on
        subs.getChildAt(2).findViewById(R.id.btn_check).performClick(); // on
        skill.findViewById(R.id.b_next).performClick();
        assertTrue(await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && skill.isFinishing()));
        JsonArray child = added(merchant, toDetail).get(0).getAsJsonObject().getAsJsonArray("child");
        // The server's child flags follow the three taps in order: off, on, on.
        assertEquals(false, child.get(0).getAsJsonObject().get("added").getAsBoolean());
        assertEquals(true, child.get(1).getAsJsonObject().get("added").getAsBoolean());
        assertEquals(true, child.get(2).getAsJsonObject().get("added").getAsBoolean());

        // Reopened from the same intent; the title's right button asks to remove the whole skill.
        SalemanKillDetailActivity again = Robolectric.buildActivity(SalemanKillDetailActivity.class, toSkill).setup().get();
        again.findViewById(R.id.title_right).performClick();
        assertTrue(await(() -> decor(again, R.id.btn_determine) != null));
        decor(again, R.id.btn_determine).performClick();
        assertTrue(await(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()) && again.isFinishing()));
        assertEquals(0, added(merchant, toDetail).size());

        // The older detail screen is still open; deleting the salesman empties the merchant's
        // list.
        detail.findViewById(R.id.btn_delete).performClick();
        assertTrue(await(() -> decor(detail, R.id.btn_determine) != null));
        decor(detail, R.id.btn_determine).performClick();
        assertTrue(await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && detail.isFinishing()));
        assertEquals(0, call("GET", "/mine/business/manager", merchant, null).getAsJsonArray().size());
    }

    /** The key of the pay-password pad that shows this text. */
    private static View key(View root, String text) {
        // Depth-first: a TextView whose text equals the key wins, and the first match in child
        // order is returned, or null when none matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = key(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
