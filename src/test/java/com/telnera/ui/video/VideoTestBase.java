package com.telnera.ui.video;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnera.AppTest;
import com.telnera.utils.MMKVUtil;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The video tests' base: calls to the server as the logged-in user, and publishing a video through the server's own endpoint. */
public abstract class VideoTestBase extends AppTest {
    private static final OkHttpClient http = new OkHttpClient();

    /** Robolectric's media player plays any address as a 10 s video that is ready at once. */
    @Before
    public void anyVideoPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
    }

    /** Calls the server with the logged-in user's token (GET when json is null) and gives its envelope. */
    protected static JsonObject call(String path, String json) {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
                .header("token", MMKVUtil.getString("TOKEN", ""));
        if (json != null) request.post(RequestBody.create(MediaType.get("application/json"), json));
        try (Response response = http.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Publishes a video as the logged-in user through POST /video/push, and gives its id. */
    protected static int publish(String title, String areaCode) {
        JsonObject body = new JsonObject();
        body.addProperty("videoUrl", server.baseUrl() + "/files/" + title + ".mp4");
        body.addProperty("videoImg", "");
        body.addProperty("videoTitle", title);
        body.addProperty("commentSwitch", true);
        body.addProperty("downloadSwitch", true);
        body.addProperty("authority", 0);
        body.addProperty("areaCode", areaCode);
        JsonObject answer = call("/video/push", body.toString());
        if (answer.get("code").getAsInt() != 200) throw new AssertionError(answer.toString());
        JsonObject page = call("/video/getMyList", "{\"current\":1,\"size\":1}").getAsJsonObject("data");
        return page.getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsInt();
    }
}
