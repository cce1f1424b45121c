package com.telnera.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import org.robolectric.android.controller.ActivityController;

/** The profile tests' steps, for tests of the screens the profile opens in other packages. */
public final class MyInfoActivityTestAccess {
    private MyInfoActivityTestAccess() {
    }

    public static ActivityController<MyInfoActivity> openFromHomePage() {
        return MyInfoActivityTest.openFromHomePage();
    }

    public static Intent next(Activity from, Class<?> expected) {
        return SkillPayActivityTest.next(from, expected);
    }

    public static void typePassword(PopupWindow window, String password) {
        SkillPayActivityTest.typePassword(window, password);
    }
}
