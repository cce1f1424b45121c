/*
 * Follows a company's video from the square feed to the list of companies and on to a company's
 * profile. One user sets its area, applies as a company, is given role 3 through desk and
 * publishes; a second user logs in with the same area code stored as its last location. The feed's
 * first page must show llBlue, whose click starts CompanyListActivity; that intent is captured,
 * the main activity is closed, and the company list is built from it. Its first row must name the
 * company user, and tapping the row's designerView must start UserInfoActivity with that user's
 * id.
 */
package com.telnera.ui.video.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.R;
import com.telnera.ui.MainActivity;
import com.telnera.ui.mine.activity.UserInfoActivity;
import com.telnera.ui.video.VideoListAdapter;
import com.telnera.ui.video.VideoRecommendedItemFragment;
import com.telnera.ui.video.VideoTestBase;
import com.telnera.utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class CompanyListActivityTest extends VideoTestBase {
    /** A company's video leads to the companies of the first category, whose entry opens the company's profile. */
    @Test
    public void companiesByCategory() {
        String company = signIn("13800020030");
        call("POST", "/user/edit", company, json("{\"areaCode\":\"441302\"}"));
        call("POST", "/identity/company/apply", company, json("{\"companyName\":\"示例建筑公司\",\"companyAttribute\":\"建筑工程\","
                + "\"legalPersonName\":\"张三\",\"legalPersonPhone\":\"13800020030\",\"areaCode\":\"441302\"}"));
        desk.giveRole("13800020030", 3);
        publish(company, "企业的视频", false);
        login("13800020031");
        MMKVUtil.putString("areaCode", "441302"); // where the last location fix was
        // The intent is declared outside the first try so it outlives the MainActivity controller,
        // which is closed before the company list is built.
        Intent intent;
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            VideoRecommendedItemFragment feed = fragment(activity, VideoRecommendedItemFragment.class);
            assertTrue(await(() -> "企业的视频".equals(title(feed, 0))));
            VideoListAdapter.ViewHolder page = page(feed, 0);
            assertEquals(View.VISIBLE, page.llBlue.getVisibility());
            page.llBlue.performClick();
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(CompanyListActivity.class.getName(), intent.getComponent().getClassName());
        try (ActivityController<CompanyListActivity> controller = Robolectric.buildActivity(CompanyListActivity.class, intent).setup()) {
            CompanyListActivity activity = controller.get();
            RecyclerView companies = activity.findViewById(R.id.rv_list);
            // The company list loads asynchronously, so the check polls until its first row is
            // bound.
            assertTrue(await(() -> companies.findViewHolderForAdapterPosition(0) != null));
            assertTrue(texts(companies.findViewHolderForAdapterPosition(0).itemView).contains("用户0030"));
            companies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.designerView).performClick();
            Intent profile = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
            // The profile gets the user id as a String extra, hence the comparison with
            // String.valueOf of the numeric id.
            assertEquals(String.valueOf(userId(company)), profile.getStringExtra("userId"));
        }
    }
}
