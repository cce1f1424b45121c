/*
 * Agrees to the user agreement through the server as the logged-in user, then opens the
 * agreed-terms list and checks that tapping its first row starts WebActivity with that term's
 * title and HTML body in the "extra" bundle.
 */
package com.telnera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The terms the user has agreed to, each opening its text. */
public class ApplicationListActivityTest extends OldScreenTest {

    @Test
    public void listsTheAgreedTermsAndOpensOne() {
        login("13800070010");
        // Agreed elsewhere (the current version's service-order screen agrees to them in bulk).
        call("GET", "/article/bulkApply?articleLabels=user_agreement", appToken(), null);
        ApplicationListActivity list = Robolectric.buildActivity(ApplicationListActivity.class).setup().get();
        assertTrue(await(() -> texts(list).contains("用户协议")));

        // The rows' RecyclerView sits inside the rvg container, so it is looked up through that
        // view.
        RecyclerView rows = list.findViewById(R.id.rvg).findViewById(R.id.rv_list);
        rows.getChildAt(0).performClick();
        // Tapping a row only records the start request, so the intent is read off the shadow
        // instead of a new screen.
        Intent web = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getBundleExtra("extra").getString("title"));
        assertEquals("<p>使用本服务即表示同意本协议。</p>", web.getBundleExtra("extra").getString("content"));
    }
}
