/*
 * Shows two MineVideoFragment pages in an AutoHeightViewPager, switched by tapping the tabs or by
 * swiping. initView wires the back button and the tab clicks, and initData builds the pager. A tab
 * click only sets currentItem. The page change listener then resizes the pager to the selected
 * page and restyles the tabs, so both paths share one styling route.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.app.AppFragment
import com.telnera.ui.mine.fragment.MineVideoFragment
import com.telnera.widget.AutoHeightViewPager
import com.lib.base.FragmentPagerAdapter

class MyCollectActivity:AppActivity() {
    private val viewPager: AutoHeightViewPager? by lazy { findViewById(R.id.vp_video) }
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? =null
    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        // Tab clicks do no styling themselves; it happens in onPageSelected.
        findViewById<TextView>(R.id.tab_one).setOnClickListener { viewPager?.currentItem = 0 }
        findViewById<TextView>(R.id.tab_two).setOnClickListener { viewPager?.currentItem = 1 }
    }

    override fun initData() {
        initViewPage()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_collect
    }

    /**
     * 初始化viewPage
     */
    private fun initViewPage() {
        try {
            // A limit of 2 keeps both pages in memory, so switching does not recreate either
            // fragment.
            viewPager?.offscreenPageLimit = 2
            val adapter = FragmentPagerAdapter<AppFragment<*>>(this)
            // The two pages differ only in their first argument, "3" here and "2" below.
            adapter.addFragment(
                MineVideoFragment.newInstance(
                    "3",
                    "0",
                    "1"
                )
            )
            adapter.addFragment(
                MineVideoFragment.newInstance(
                    "2",
                    "0",
                    "1"
                )
            )
            viewPager?.adapter = adapter
            pagerAdapter = adapter
            // initIndexList gets 2, matching the two fragments added, and runs only after the
            // adapter is set.
            viewPager?.initIndexList(2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // A page change resizes the pager to the new page's height and then highlights its
            // tab. ViewPager does not report the initial page 0, so the starting tab look comes
            // from the layout.
            override fun onPageSelected(position: Int) {
                viewPager!!.updateHeight(position)
                setTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Both tabs are reset first and then one is highlighted. Positions other than 0 or 1 leave
     * both tabs reset.
     */
    private fun setTab(position: Int) {
        initTab()
        when (position) {
            0 -> {
                findViewById<TextView>(R.id.tab_one).setBackgroundColor(ContextCompat.getColor(this@MyCollectActivity, R.color.mine_tab_one))
                findViewById<TextView>(R.id.line_one).visibility = View.VISIBLE
            }
            1 -> {
                findViewById<TextView>(R.id.tab_two).setBackgroundColor(ContextCompat.getColor(this@MyCollectActivity, R.color.mine_tab_one))
                findViewById<TextView>(R.id.line_two).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 初始化状态
     */
    private fun initTab() {
        findViewById<TextView>(R.id.tab_one).setBackgroundColor(ContextCompat.getColor(this, R.color.black10))
        findViewById<TextView>(R.id.line_one).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tab_two).setBackgroundColor(ContextCompat.getColor(this, R.color.black10))
        findViewById<TextView>(R.id.line_two).visibility = View.INVISIBLE
    }
}
