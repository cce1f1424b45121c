package com.telnera.ui.video;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnera.AppTest;
import com.telnera.R;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The video tests' base: publishing a video through the server's own endpoint (as a user AppTest signs in, or the
 * app's logged-in one), and finding a screen's fragments.
 */
public abstract class VideoTestBase extends AppTest {
    /** Robolectric's media player plays any address as a 10 s video that is ready at once. */
    @Before
    public void anyVideoPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
    }

    /** A small PNG picture. */
    protected static byte[] png() {
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(32, 18, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The user id behind a token. */
    protected static int userId(String token) {
        return call("GET", "/user/info", token, null).getAsJsonObject().get("id").getAsInt();
    }

    /** Publishes a video as the token's user through POST /video/push (a landscape one when wide), and gives its id. */
    protected static int publish(String token, String title, boolean wide) {
        return publish(token, title, wide, "441302");
    }

    /** Publishes a video in an area. */
    protected static int publish(String token, String title, boolean wide, String areaCode) {
        JsonObject body = new JsonObject();
        body.addProperty("videoUrl", upload(token, "video.mp4", title.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        body.addProperty("videoImg", upload(token, "cover.png", png()));
        body.addProperty("videoTitle", title);
        body.addProperty("videoSize", wide ? "1280*720" : "720*1280");
        body.addProperty("commentSwitch", true);
        body.addProperty("downloadSwitch", true);
        body.addProperty("authority", 0);
        body.addProperty("areaCode", areaCode);
        call("POST", "/video/push", token, body);
        JsonObject page = call("POST", "/video/getMyList", token, json("{\"current\":1,\"size\":1}")).getAsJsonObject();
        return page.getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** Comments on a video, or replies to a comment (parent not 0), as the token's user sees them. */
    protected static JsonArray comments(String token, int video, int parent) {
        return call("POST", "/video/comment/list", token, json("{\"condition\":{\"commentId\":" + parent + ",\"videoId\":" + video
                + "},\"current\":0,\"size\":1000}")).getAsJsonObject().getAsJsonArray("records");
    }

    /** Comments on a video (a reply to a comment when parent is not 0) through POST /video/comment; gives its id. */
    protected static int comment(String token, int video, int parent, String text) {
        return call("POST", "/video/comment", token, json("{\"videoId\":" + video + ",\"commentId\":" + parent + ",\"content\":\""
                + text + "\"}")).getAsJsonObject().get("id").getAsInt();
    }

    /**
     * A comment sheet whose first comment has a reply: the rows show the names, texts and like counts the server
     * holds; a reply and a like sent from the sheet reach the server and show in the rows.
     */
    protected static void replyAndLike(RecyclerView sheet, EditText edit, String token, int video) {
        View top = row(sheet, 0);
        JsonObject first = comments(token, video, 0).get(0).getAsJsonObject();
        JsonObject reply = first.getAsJsonArray("records").get(0).getAsJsonObject();
        assertTrue(texts(top).toString(), texts(top).containsAll(java.util.Arrays.asList(first.get("userName").getAsString(),
                first.get("content").getAsString(), reply.get("userName").getAsString(), reply.get("content").getAsString(), "0")));
        own(top, R.id.tv_reply).performClick();
        edit.setText("回复一下");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        int parent = first.get("id").getAsInt();
        assertTrue(await(() -> comments(token, 0, parent).size() == 2 && texts(row(sheet, 0)).contains("回复一下")));
        own(row(sheet, 0), R.id.iv_like).performClick();
        assertTrue(await(() -> comments(token, video, 0).get(0).getAsJsonObject().get("likeQuantity").getAsInt() == 1
                && texts(row(sheet, 0)).contains("1")));
    }

    /** A comment row's own view with the id, not its replies' (they have views of the same ids). */
    private static View own(View view, int id) {
        if (view.getId() == id) return view;
        if (view instanceof android.view.ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = own(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** One video as the token's user sees it (counters and flags). */
    protected static JsonObject video(String token, int id) {
        return call("GET", "/video/getById/" + id, token, null).getAsJsonObject();
    }

    /** The first fragment of a class anywhere in the activity's fragment tree. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager(), type);
        if (found == null) throw new AssertionError("no " + type.getSimpleName());
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The first RecyclerView under a view (a feed's pages: ViewPager2's inner list or a plain one). */
    protected static androidx.recyclerview.widget.RecyclerView list(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = list(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A feed's page (video item) at a position once it is shown, or null. */
    protected static VideoListAdapter.ViewHolder page(Fragment feed, int position) {
        androidx.recyclerview.widget.RecyclerView pages = feed.getView() == null ? null : list(feed.getView());
        return pages == null ? null : (VideoListAdapter.ViewHolder) pages.findViewHolderForAdapterPosition(position);
    }

    /** The title of a feed's video at a position, or null while there is none. */
    protected static String title(Fragment feed, int position) {
        VideoListAdapter.ViewHolder page = page(feed, position);
        return page == null ? null : page.tvContentNew.getText().toString();
    }

    /** Clicks the shown text view with this text under a view. */
    protected static void clickText(View view, String text) {
        View found = withText(view, text);
        if (found == null) throw new AssertionError("no " + text);
        found.performClick();
    }

    private static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A view of a dialog shown on the activity. */
    protected static <T extends View> T dialogView(Activity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }
}
