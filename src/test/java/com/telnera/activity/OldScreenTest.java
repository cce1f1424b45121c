package com.telnera.activity;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.config.BaseConfig;
import com.telnera.net.RetrofitFactory;

/**
 * Base of the tests of the older version's screens. Their host (the old main screen, not built: the current
 * MainActivity does its job) held the user's RSA key and user info in BaseConfig; host() fetches them the way it
 * did, through the old Retrofit interface. AppTest's call() reaches the server as another user (by token) for what
 * that user does on a screen that is not in the tree, and reads back what the server holds.
 */
public abstract class OldScreenTest extends AppTest {
    /** What the old main screen kept for its screens: the RSA key (getKey) and the user's info. */
    protected static void host() {
        BaseConfig.KEY = RetrofitFactory.getInstence().API().getCaptchaKey().blockingFirst().getData();
        BaseConfig.userInfo = RetrofitFactory.getInstence().API().userinfo().blockingFirst().getData();
    }

    /** The merchant of merchantToken invites the user of phone, who accepts with inviteeToken. */
    protected static void bindSalesman(String merchantToken, String phone, String inviteeToken) {
        JsonObject invite = new JsonObject();
        invite.addProperty("mobile", phone);
        call("POST", "/user/skill/add/user/skill/invitation", merchantToken, invite);
        JsonElement list = call("GET", "/user/skill/invitation/list", inviteeToken, null);
        String id = list.getAsJsonArray().get(list.getAsJsonArray().size() - 1).getAsJsonObject().get("id").getAsString();
        call("PUT", "/user/skill/accept/invitation/" + id + "/1", inviteeToken, null);
    }

    /** A view of the showing popup (XPopup shows in a dialog window of its own), else of the screen. */
    protected static View decor(android.app.Activity activity, int id) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view != null ? view : activity.getWindow().getDecorView().findViewById(id);
    }
}
