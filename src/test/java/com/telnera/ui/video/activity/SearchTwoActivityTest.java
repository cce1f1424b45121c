/*
 * Checks the search screen's lists against a backend reached through call, with users created by
 * signIn and given skills, roles and areas through desk. A search is typed with the search helper
 * and fired through the keyboard's search action. The test then waits with await until shows finds
 * a user's display name in the matching RecyclerView. That is rv_search_tab_list for a user
 * number, rv_list for worker skill tags and rv_list_company for company tags. rv_list_worker holds
 * the area ranking, which loads without any search once the area code is set.
 */
package com.telnera.ui.video.activity;

import static com.telnera.Steps.desk;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.R;
import com.telnera.ui.video.VideoTestBase;
import com.telnera.utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

public class SearchTwoActivityTest extends VideoTestBase {
    /**
     * True only when the adapter is set and one of the laid-out rows has the text; getChildCount
     * counts the attached child views, not all adapter items, so a row that is not laid out is not
     * seen.
     */
    private static boolean shows(RecyclerView list, String text) {
        if (list.getAdapter() == null) return false;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return true;
        }
        return false;
    }

    /** Search a user by their number; the result shows the user. */
    @Test
    public void searchUserByNumber() {
        String other = signIn("13800020036");
        // The searched number is the other user's numeric id, not their phone number.
        int number = userId(other);
        login("13800020037");
        try (ActivityController<SearchTwoActivity> controller = Robolectric.buildActivity(SearchTwoActivity.class).setup()) {
            SearchTwoActivity activity = controller.get();
            search(activity, String.valueOf(number));
            RecyclerView results = activity.findViewById(R.id.rv_search_tab_list);
            assertTrue(await(() -> shows(results, "用户0036")));
        }
    }

    /** A skill word finds that skill's worker tag and lists the workers who hold the skill, no others. */
    @Test
    public void searchWorkersBySkillTag() {
        signIn("13800020042");
        desk.giveSkill("13800020042", "家政保洁");
        // Both users get the same role, so only their skill decides which one the search finds.
        desk.giveRole("13800020042", 2);
        signIn("13800020043");
        desk.giveSkill("13800020043", "小件搬运");
        desk.giveRole("13800020043", 2);
        login("13800020044");
        try (ActivityController<SearchTwoActivity> controller = Robolectric.buildActivity(SearchTwoActivity.class).setup()) {
            SearchTwoActivity activity = controller.get();
            // Only part of the first skill's name; the second skill's name doesn't contain it.
            search(activity, "保洁");
            RecyclerView workers = activity.findViewById(R.id.rv_list);
            assertTrue(await(() -> shows(workers, "用户0042")));
            // Checked after the first worker has shown, so the list has loaded when the absence is
            // judged.
            assertFalse(shows(workers, "用户0043"));
        }
    }

    /** The area's ranking lists the area's skill workers (location known and permitted). */
    @Test
    public void areaRankingShowsTheAreasWorkers() {
        String worker = signIn("13800020038");
        call("POST", "/user/edit", worker, json("{\"areaCode\":\"445381\"}"));
        desk.giveRole("13800020038", 2);
        login("13800020039");
        MMKVUtil.putString("areaCode", "445381"); // where the last location fix was
        // The searcher's area is set both in MMKV and in CommonConfig, matching the worker's area
        // code saved on the server above.
        com.telnera.other.CommonConfig.INSTANCE.setAreaCode("445381");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        try (ActivityController<SearchTwoActivity> controller = Robolectric.buildActivity(SearchTwoActivity.class).setup()) {
            SearchTwoActivity activity = controller.get();
            RecyclerView workers = activity.findViewById(R.id.rv_list_worker);
            assertTrue(await(() -> shows(workers, "用户0038")));
        }
    }

    /** A tag search with no skill tag of that name turns to the companies' tags and lists the companies with it. */
    @Test
    public void searchCompaniesByTag() {
        String company = signIn("13800020040");
        String label = null;
        // Finds the id of the label with this name among the type 1 labels; if several match,
        // label keeps the last one.
        for (com.google.gson.JsonElement l : call("GET", "/personal/label/list?type=1", company, null).getAsJsonArray()) {
            if (l.getAsJsonObject().get("labelName").getAsString().equals("装修设计")) label = l.getAsJsonObject().get("id").getAsString();
        }
        call("POST", "/user/edit", company, json("{\"areaCode\":\"445302\"}"));
        call("POST", "/personal/user/home/edit", company, json("{\"labelIds\":\"" + label + "\"}"));
        desk.giveRole("13800020040", 3);
        login("13800020041");
        // A location fix whose area code matches the company's, so the company search looks in
        // that area.
        com.amap.api.location.AMapLocation fix = new com.amap.api.location.AMapLocation("gps");
        fix.setAdCode("445302");
        com.telnera.other.CommonConfig.INSTANCE.setAMapLocation(fix);
        try (ActivityController<SearchTwoActivity> controller = Robolectric.buildActivity(SearchTwoActivity.class).setup()) {
            SearchTwoActivity activity = controller.get();
            search(activity, "装修");
            RecyclerView companies = activity.findViewById(R.id.rv_list_company);
            assertTrue(await(() -> shows(companies, "用户0040")));
        }
    }

    /** Types the words into the search field and sends them with the keyboard's search key. */
    private static void search(SearchTwoActivity activity, String words) {
        EditText search = activity.findViewById(R.id.et_search);
        search.setText(words);
        // Runs the field's editor action listener as the keyboard's search key would, with no real
        // keyboard.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
