package com.telnera.activity;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnera.AppTest;
import com.telnera.config.BaseConfig;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.MMKVUtil;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the tests of the older version's screens. Their host (the old main screen, not built: the current
 * MainActivity does its job) held the user's RSA key and user info in BaseConfig; host() fetches them the way it
 * did, through the old Retrofit interface. call() reaches the server as another user (by token) for what that
 * user does on a screen that is not in the tree, and reads back what the server holds.
 */
public abstract class OldScreenTest extends AppTest {
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** The token the app holds for the logged-in user. */
    protected static String token() {
        return MMKVUtil.getString("TOKEN", "");
    }

    /** What the old main screen kept for its screens: the RSA key (getKey) and the user's info. */
    protected static void host() {
        BaseConfig.KEY = RetrofitFactory.getInstence().API().getCaptchaKey().blockingFirst().getData();
        BaseConfig.userInfo = RetrofitFactory.getInstence().API().userinfo().blockingFirst().getData();
    }

    /** A call to the server as the user of the token: the envelope's data; a refusal throws with its message. */
    protected static JsonElement call(String method, String path, String token, JsonObject body) {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path).header("token", token);
        request.method(method, body == null ? (method.equals("GET") ? null : RequestBody.create(null, new byte[0]))
                : RequestBody.create(MediaType.parse("application/json"), body.toString()));
        try (Response response = HTTP.newCall(request.build()).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (!response.isSuccessful()) throw new IllegalStateException(path + ": " + envelope.get("msg").getAsString());
            return envelope.get("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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

    /** A view of a shown dialog or popup (they attach to the activity's decor view). */
    protected static View decor(android.app.Activity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }
}
