package com.telnera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telnera.AppTest;
import com.telnera.R;
import com.telnera.ui.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {
    @Test
    public void loggedOutTabsAskForLogin() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            idle(2000);
            System.out.println("TEXTS " + texts(activity));
            activity.findViewById(R.id.btn_friend).performClick();
            idle(500);
            activity.getWindow().getDecorView().findViewById(R.id.btn_affirm).performClick();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void loggedInTabsOpen() {
        login("13800000001");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            idle(2000);
            activity.findViewById(R.id.btn_friend).performClick();
            idle(1000);
            activity.findViewById(R.id.btn_my).performClick();
            idle(1000);
            System.out.println("TEXTS " + texts(activity));
        }
    }
}
