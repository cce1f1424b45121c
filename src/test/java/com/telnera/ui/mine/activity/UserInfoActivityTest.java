/*
 * Tests the profile screen of a video's author as reached from the recommended feed. Each test
 * first seeds data through the signIn, publish, call and desk helpers and then logs in as a second
 * user. It then calls profileFromFeed, which taps the avatar on the first feed page, and builds
 * UserInfoActivity from the intent that was started. The checks cover the video grid and player,
 * the three praise toggles read back from the home endpoint, the same-area rule for calling, and a
 * WeChat share caught by a proxy stored in CommonConfig.INSTANCE.
 */
package com.telnera.ui.mine.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.telnera.R;
import com.telnera.other.CommonConfig;
import com.telnera.ui.MainActivity;
import com.telnera.ui.video.VideoRecommendedItemFragment;
import com.telnera.ui.video.VideoTestBase;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class UserInfoActivityTest extends VideoTestBase {
    /** The profile of a video's author, opened as the feed opens it (the avatar). */
    private static Intent profileFromFeed(String title) {
        // The MainActivity controller closes when the method returns. Only the recorded Intent is
        // kept, and callers build the profile screen from it on their own.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            VideoRecommendedItemFragment feed = fragment(activity, VideoRecommendedItemFragment.class);
            // Waits until the first feed page shows the expected title and the logged-in user's
            // bean is loaded; a tap before that could hit another video's avatar.
            assertTrue(await(() -> title.equals(title(feed, 0)) && CommonConfig.INSTANCE.getMyselfBean() != null));
            idle(1000); // the shown video's detail comes back while the feed is still open
            page(feed, 0).mTikTokView.findViewById(R.id.iv_head).performClick();
            // getNextStartedActivity returns the intent Robolectric recorded instead of launching
            // the screen, so the caller has to build UserInfoActivity itself.
            Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
            return intent;
        }
    }

    /**
     * Reads the server's view of the user's home page using the current token; the praise test
     * polls its like flags through this.
     */
    private static JsonObject home(int userId) {
        return call("GET", "/personal/user/home/" + userId, appToken(), null).getAsJsonObject();
    }

    /**
     * The author's profile shows the name and the videos, which open in the video pages; there the comment
     * sheet shows a comment's reply, and replying and liking work.
     */
    @Test
    public void profileShowsUserAndVideos() {
        String author = signIn("13800020020");
        publish(author, "作者的第一个视频", false);
        int video = publish(author, "作者的第二个视频", false);
        // This extra worker with a skill label is seeded so that the profile screen has that label
        // to show; the assertion on that skill text below depends on it.
        desk.ensureUser("13800020030"); // a worker of the ranking, with a skill label
        desk.giveRole("13800020030", 2);
        desk.giveSkill("13800020030", "家政保洁");
        login("13800020021");
        // The value returned by the inner comment call is passed into the outer one, which posts
        // the logged-in user's reply. This gives the comment sheet a comment with a reply to show.
        comment(appToken(), 0, comment(author, video, 0, "作者的评论"), "我的回复");
        Intent intent = profileFromFeed("作者的第二个视频");
        try (ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class, intent).setup()) {
            UserInfoActivity activity = controller.get();
            RecyclerView videos = activity.findViewById(R.id.rv_list);
            // Two videos were published, so the grid must end up with exactly two items.
            assertTrue(await(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 2));
            assertTrue(await(() -> texts(activity).contains("用户0020"))); // the profile and the videos come back in either order
            assertTrue(await(() -> texts(activity).contains("家政保洁")));
            // A view holder exists only after the grid is laid out, so there is a separate wait
            // before the first cover is tapped.
            assertTrue(await(() -> videos.findViewHolderForAdapterPosition(0) != null));
            videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cover).performClick();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(MineVideoActivity.class.getName(), next.getComponent().getClassName());
            try (ActivityController<MineVideoActivity> player = Robolectric.buildActivity(MineVideoActivity.class, next).setup()) {
                assertTrue(await(() -> texts(player.get()).contains("作者的第二个视频")));
                player.get().findViewById(R.id.view_comment).performClick();
                assertTrue(await(() -> dialogView(player.get(), R.id.rv_list) != null));
                replyAndLike(dialogView(player.get(), R.id.rv_list), dialogView(player.get(), R.id.et_content), appToken(), video);
            }
        }
    }

    /** Praise the author's skill, price and service; a second tap takes the skill praise back. */
    @Test
    public void praise() {
        String author = signIn("13800020022");
        // The author's id is read while the author is still signed in; later, home(authorId) is
        // queried with the viewer's token after login switches users.
        int authorId = userId(author);
        publish(author, "被点赞的作者的视频", false);
        login("13800020023");
        Intent intent = profileFromFeed("被点赞的作者的视频");
        try (ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class, intent).setup()) {
            UserInfoActivity activity = controller.get();
            assertTrue(await(() -> texts(activity).contains("用户0022")));
            activity.findViewById(R.id.iv_skill_good).performClick();
            activity.findViewById(R.id.iv_price_good).performClick();
            activity.findViewById(R.id.iv_service_good).performClick();
            // the three requests are answered in any order
            assertTrue(await(() -> home(authorId).get("serviceLike").getAsBoolean()
                    && home(authorId).get("productLike").getAsBoolean() && home(authorId).get("priceLike").getAsBoolean()));
            // A second tap on the skill icon turns productLike back to false, which shows that
            // this icon drives productLike.
            activity.findViewById(R.id.iv_skill_good).performClick();
            assertTrue(await(() -> !home(authorId).get("productLike").getAsBoolean()));
        }
    }

    /** Call a worker of the same area: the call is logged and the dialer opens with the number. */
    @Test
    public void callSameAreaWorker() {
        String near = signIn("13800020024");
        // The author, the viewer and the device fix all get the same area code, so the viewer
        // counts as being in the author's area.
        call("POST", "/user/edit", near, json("{\"areaCode\":\"441302\"}"));
        publish(near, "同城的视频", false);
        login("13800020025");
        call("POST", "/user/edit", appToken(), json("{\"areaCode\":\"441302\"}"));
        located("441302");
        Intent intent = profileFromFeed("同城的视频");
        try (ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class, intent).setup()) {
            UserInfoActivity activity = controller.get();
            assertTrue(await(() -> texts(activity).contains("用户0024")));
            activity.findViewById(R.id.tv_set_phone).performClick();
            // The idle lets the confirm dialog appear before its text and button are read.
            idle(300);
            assertTrue(texts(activity).contains("当前号码:13800020024"));
            // Confirming starts the dialer instead of placing a call, which is why the intent's
            // action and tel: data are compared.
            dialogView(activity, R.id.btn_affirm).performClick();
            Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:13800020024", dial.getDataString());
        }
    }

    /** Rule: a worker of another area is not called. */
    @Test
    public void callOtherAreaRefused() {
        String far = signIn("13800020026");
        // The author's area code differs from both the viewer's profile and the device fix, so the
        // phone tap only gives the refusal toast and no dialog is expected.
        call("POST", "/user/edit", far, json("{\"areaCode\":\"110101\"}"));
        publish(far, "外地师傅的视频", false);
        login("13800020029");
        call("POST", "/user/edit", appToken(), json("{\"areaCode\":\"441302\"}"));
        located("441302");
        Intent intent = profileFromFeed("外地师傅的视频");
        try (ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class, intent).setup()) {
            UserInfoActivity activity = controller.get();
            assertTrue(await(() -> texts(activity).contains("用户0026")));
            activity.findViewById(R.id.tv_set_phone).performClick();
            assertEquals("对不起，Ta不是您的同城师傅哟", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The device's location fix in an area (the map SDK's part). */
    private static void located(String areaCode) {
        // Only the ad code is set on the fix; these tests rely on the area code alone, stored in
        // CommonConfig.INSTANCE.
        AMapLocation fix = new AMapLocation("gps");
        fix.setAdCode(areaCode);
        CommonConfig.INSTANCE.setAMapLocation(fix);
    }

    /** Share the profile to a WeChat chat as a link with the user's share code. */
    @Test
    public void shareProfile() {
        List<BaseReq> sent = new ArrayList<>();
        // A dynamic proxy replaces IWXAPI. It records every sendReq argument in sent, returns true
        // for methods with a boolean return, and returns null for all other methods.
        CommonConfig.INSTANCE.setApi((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        String author = signIn("13800020027");
        // The share code is read from the author's own info before users are switched, so it can
        // later be compared with the end of the shared link.
        String meCode = call("GET", "/user/info", author, null).getAsJsonObject().get("meCode").getAsString();
        publish(author, "分享主页的作者的视频", false);
        login("13800020028");
        Intent intent = profileFromFeed("分享主页的作者的视频");
        try (ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class, intent).setup()) {
            UserInfoActivity activity = controller.get();
            // The share button is tapped only after the screen has a non-empty share code, since
            // the check below expects that code at the end of the link.
            assertTrue(await(() -> texts(activity).contains("用户0027") && !activity.getUserMeCode().isEmpty()));
            activity.findViewById(R.id.rl_share_friend).performClick();
            idle(300);
            dialogView(activity, R.id.item_wx).performClick();
            // Exactly one request reaches the proxy. It must be a webpage message whose URL ends
            // with meCode= followed by the author's code.
            assertEquals(1, sent.size());
            SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
            assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("meCode=" + meCode));
        } finally {
            // Resetting the API in finally keeps the proxy out of later tests, even when an
            // assertion fails.
            CommonConfig.INSTANCE.setApi(null);
        }
    }
}
