package com.telnera;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The built resources keep the ids that the given R.java files and the code's number literals name. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void idsUsedByNumberResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // the given R.java numbers hold: iv_pic is 2131296940
        assertEquals(2131296940, R.id.iv_pic);
        assertEquals("com.telnera:id/iv_pic", res.getResourceName(2131296940));
        // the first commit read these dimens by number; their pins hold
        assertEquals("list_popup_first_top", res.getResourceEntryName(2131165383));
        assertEquals("publicity_license_corner", res.getResourceEntryName(2131165675));
        assertEquals(com.lib.base.R.dimen.list_popup_first_top, 2131165383);
        assertEquals("AppTheme", res.getResourceEntryName(R.style.AppTheme));
    }
}
