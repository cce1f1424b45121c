package com.telnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telnera.server.BackOffice;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Steps the screen tests share: the screen an activity started, a dialog's view, a view's text; the back office. */
public final class Steps {
    public static final BackOffice desk = new BackOffice(AppTest.server);

    private Steps() {
    }

    /** The screen the activity started last (asserted to be of the given class), built and set up. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        AppTest.idle(800);
        return c;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A view of a dialog shown over the activity (DialogX attaches to its decor view). */
    public static View dialogView(Activity a, int id) {
        AppTest.idle(300);
        View v = a.getWindow().getDecorView().findViewById(id);
        assertNotNull("no dialog view " + a.getResources().getResourceEntryName(id), v);
        return v;
    }
}
