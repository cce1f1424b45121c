/*
 * Tests the salesman invitation flow across several users on one app: login() switches whose
 * session the screens use, and appToken() captures each user's token for direct server calls. The
 * invitee's token is captured first, because invitation() later reads that user's messages while
 * another user may be logged in. The accept test goes through the add, invite and list screens;
 * the decline test sends the invitation by server call and checks that a declined invitation opens
 * read-only.
 */
package com.telnera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The merchant's salesmen: invite a user by phone, who then appears in the list once they accept. */
public class MySalesmanActivityTest extends OldScreenTest {

    @Test
    public void invitedUserWhoAcceptsIsListedAndOpensTheirDetail() {
        // The invitee logs in first only to capture a token; the merchant then becomes the
        // screens' user.
        login("13800070002");
        String invitee = appToken();
        login("13800070001");
        MySalesmanActivity list = Robolectric.buildActivity(MySalesmanActivity.class).setup().get();
        list.findViewById(R.id.btn_right).performClick();
        Intent toAdd = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(AddSalesmanActivity.class.getName(), toAdd.getComponent().getClassName());

        AddSalesmanActivity add = Robolectric.buildActivity(AddSalesmanActivity.class, toAdd).setup().get();
        ((CheckBox) add.findViewById(R.id.cb_check)).setChecked(true);
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800070002");
        add.findViewById(R.id.btn_sousuo).performClick();
        // The search result shows in a popup, so decor() looks in the latest dialog before the
        // screen.
        assertTrue(await(() -> decor(add, R.id.btn_comit) != null));
        assertEquals("13800070002", ((TextView) decor(add, R.id.txt_phone)).getText().toString());
        decor(add, R.id.btn_comit).performClick();
        // Waits for both the toast and the finish, so the invitation exists on the server before
        // the invitee opens it.
        assertTrue(await(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()) && add.isFinishing()));

        login("13800070002"); // the invitee opens the invitation from their messages
        InviteSalesmanActivity invite = Robolectric.buildActivity(InviteSalesmanActivity.class, invitation(invitee)).setup().get();
        assertTrue(await(() -> texts(invite).contains("待处理")));
        // The merchant's display name is built into the invitation text.
        assertTrue(texts(invite).contains("用户0001邀请您成为TA的业务员"));
        invite.findViewById(R.id.btn_determine).performClick();
        assertTrue(await(() -> "已同意邀请".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(texts(invite).contains("已同意"));

        login("13800070001");
        MySalesmanActivity again = Robolectric.buildActivity(MySalesmanActivity.class).setup().get();
        assertTrue(await(() -> texts(again).contains("用户用户0002")));
        // findViewById returns the first match in the tree, so this taps the first row's button.
        again.findViewById(R.id.rvg).findViewById(R.id.btn_item).performClick();
        Intent toDetail = Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(SalesmanDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        Bundle extra = toDetail.getBundleExtra("extra");
        assertEquals("13800070002", extra.getString("mobile"));
        assertEquals("用户0002", extra.getString("title"));
    }

    /** The intent the old message screens start for the invitee's latest "业务员邀请" message. */
    private static Intent invitation(String inviteeToken) {
        // records[0] is taken as the latest message; the title assertion fails early if it is
        // something else.
        JsonObject message = call("POST", "/userMsg/list", inviteeToken, new JsonObject()).getAsJsonObject()
                .getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("业务员邀请", message.get("title").getAsString());
        Bundle extra = new Bundle();
        // The screen needs both the message's extras and its content (as title) in the "extra"
        // bundle.
        extra.putString("extras", message.get("extras").getAsString());
        extra.putString("title", message.get("content").getAsString());
        return new Intent().putExtra("extra", extra);
    }

    @Test
    public void aDeclinedInvitationAddsNoSalesmanAndCannotBeAnsweredAgain() {
        login("13800070012");
        String invitee = appToken();
        login("13800070011");
        String merchant = appToken();
        JsonObject invite = new JsonObject();
        invite.addProperty("mobile", "13800070012");
        // The invitation is sent by server call, so the test starts at the invitee's screen.
        call("POST", "/user/skill/add/user/skill/invitation", merchant, invite);

        // Built while the merchant is logged in but from the invitee's token; the same intent
        // opens the screen twice below.
        Intent page = invitation(invitee);
        login("13800070012");
        InviteSalesmanActivity decline = Robolectric.buildActivity(InviteSalesmanActivity.class, page).setup().get();
        assertTrue(await(() -> texts(decline).contains("待处理")));
        decline.findViewById(R.id.btn_cancel).performClick();
        assertTrue(await(() -> "已拒绝邀请".equals(ShadowToast.getTextOfLatestToast())));
        // A declined invitation leaves the merchant's salesman list empty.
        assertEquals(0, call("GET", "/mine/business/manager", merchant, null).getAsJsonArray().size());

        InviteSalesmanActivity again = Robolectric.buildActivity(InviteSalesmanActivity.class, page).setup().get();
        assertTrue(await(() -> texts(again).contains("已拒绝")));
        // Reopened after declining, the screen shows the final state and hides the accept button.
        assertTrue(again.findViewById(R.id.btn_determine).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void searchWantsTheTermsAgreedAndARegisteredPhone() {
        login("13800070003");
        AddSalesmanActivity add = Robolectric.buildActivity(AddSalesmanActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800070098");
        add.findViewById(R.id.btn_sousuo).performClick();
        // With the terms box unchecked the search is refused on the screen, before any request.
        assertEquals("请先同意添加业务员条款", ShadowToast.getTextOfLatestToast());

        ((CheckBox) add.findViewById(R.id.cb_check)).setChecked(true);
        add.findViewById(R.id.btn_sousuo).performClick();
        assertTrue(await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
    }
}
