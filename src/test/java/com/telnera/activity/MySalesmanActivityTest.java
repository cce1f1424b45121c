package com.telnera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telnera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The merchant's salesmen: invite a user by phone, who then appears in the list once they accept. */
public class MySalesmanActivityTest extends OldScreenTest {

    @Test
    public void invitedUserWhoAcceptsIsListedAndOpensTheirDetail() {
        login("13800070002");
        String invitee = token();
        login("13800070001");
        MySalesmanActivity list = Robolectric.buildActivity(MySalesmanActivity.class).setup().get();
        list.findViewById(R.id.btn_right).performClick();
        Intent toAdd = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(AddSalesmanActivity.class.getName(), toAdd.getComponent().getClassName());

        AddSalesmanActivity add = Robolectric.buildActivity(AddSalesmanActivity.class, toAdd).setup().get();
        ((CheckBox) add.findViewById(R.id.cb_check)).setChecked(true);
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800070002");
        add.findViewById(R.id.btn_sousuo).performClick();
        assertTrue(await(() -> decor(add, R.id.btn_comit) != null));
        assertEquals("13800070002", ((TextView) decor(add, R.id.txt_phone)).getText().toString());
        decor(add, R.id.btn_comit).performClick();
        assertTrue(await(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()) && add.isFinishing()));

        // The invitee accepts on the old message screen's invite page (not in the tree): by the server's path.
        String id = call("GET", "/user/skill/invitation/list", invitee, null).getAsJsonArray().get(0)
                .getAsJsonObject().get("id").getAsString();
        call("PUT", "/user/skill/accept/invitation/" + id + "/1", invitee, null);

        MySalesmanActivity again = Robolectric.buildActivity(MySalesmanActivity.class).setup().get();
        assertTrue(await(() -> texts(again).contains("用户用户0002")));
        again.findViewById(R.id.rvg).findViewById(R.id.btn_item).performClick();
        Intent toDetail = Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(SalesmanDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        Bundle extra = toDetail.getBundleExtra("extra");
        assertEquals("13800070002", extra.getString("mobile"));
        assertEquals("用户0002", extra.getString("title"));
    }

    @Test
    public void searchWantsTheTermsAgreedAndARegisteredPhone() {
        login("13800070003");
        AddSalesmanActivity add = Robolectric.buildActivity(AddSalesmanActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800070098");
        add.findViewById(R.id.btn_sousuo).performClick();
        assertEquals("请先同意添加业务员条款", ShadowToast.getTextOfLatestToast());

        ((CheckBox) add.findViewById(R.id.cb_check)).setChecked(true);
        add.findViewById(R.id.btn_sousuo).performClick();
        assertTrue(await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
    }
}
