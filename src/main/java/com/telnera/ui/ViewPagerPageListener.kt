/*
 * Second page-change listener of MainActivity's pager: whenever a page becomes the current one
 * (by a tab tap or otherwise), CommonConfig.selectTab is set to its position, so it always names
 * the page shown.
 */
package com.telnera.ui

import androidx.viewpager.widget.ViewPager
import com.telnera.other.CommonConfig

internal class ViewPagerPageListener : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        CommonConfig.selectTab = position
    }
}
