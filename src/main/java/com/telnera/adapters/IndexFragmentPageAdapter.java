/*
 * Pages of the old main screen (MainUserActivity): one fragment per tab, in list order.
 */
package com.telnera.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The fragments are made by the caller and held in the given list, which is not copied. getItem
 * and getCount both read it, so the page count follows the list's size.
 */
public class IndexFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;

    public IndexFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state, and its neighbours stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
