/*
 * Opens the city headline list and taps the first row. It then builds the detail screen from the
 * Intent the tap started and checks that the detail shows the article, both as page text and as
 * the HTML last passed to the WebView through loadDataWithBaseURL.
 */
package com.telnera.ui.old.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.AppTest;
import com.telnera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class CityHeadlineActivityTest extends AppTest {
    /** A headline from the list opens its detail, which shows the article's page. */
    @Test
    public void opensHeadlineArticle() {
        login("13800050091");
        try (ActivityController<CityHeadlineActivity> c = Robolectric.buildActivity(CityHeadlineActivity.class).setup()) {
            RecyclerView list = c.get().findViewById(R.id.rv_list);
            // The list fills asynchronously, so the first row exists only after this await.
            assertTrue(await(() -> list.getChildCount() > 0));
            list.getChildAt(0).findViewById(R.id.item_city).performClick();
            Intent detail = Shadows.shadowOf(c.get()).getNextStartedActivity();
            try (ActivityController<CityHeadlineDetailActivity> d = Robolectric.buildActivity(CityHeadlineDetailActivity.class, detail).setup()) {
                CityHeadlineDetailActivity activity = d.get();
                // The text and WebView checks run only after the web layout has become visible.
                assertTrue(await(() -> activity.findViewById(R.id.layout_web).getVisibility() == View.VISIBLE));
                assertTrue(texts(activity).contains("平台"));
                WebView page = activity.findViewById(R.id.webview);
                // The shadow records the data string passed to loadDataWithBaseURL, so the exact
                // HTML body is compared.
                assertEquals("<p>欢迎使用同城服务。</p>", Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data);
            }
        }
    }
}
