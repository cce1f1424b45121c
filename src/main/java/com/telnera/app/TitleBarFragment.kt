/*
 * Adds title-bar wiring and an optional immersive status bar to AppFragment. Once the view exists,
 * the title bar found in it gets this fragment as its listener. When isStatusBarEnabled is true,
 * the cached ImmersionBar config is applied there and again in every onResume, and the title bar
 * is adjusted to sit below the status bar.
 */
package com.telnera.app

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.telnera.R
import com.telnera.action.TitleBarAction
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar

abstract class TitleBarFragment<A : AppActivity> : AppFragment<A>(), TitleBarAction {

    /** 标题栏对象  */
    private var titleBar: TitleBar? = null
    /** 状态栏沉浸  */
    private var immersionBar: ImmersionBar? = null

    /**
     * False by default, so a subclass must override this to get any status-bar setup.
     */
    open fun isStatusBarEnabled(): Boolean {
        // 使用沉浸式状态栏
        return false
    }



    /**
     * Follows the host activity's choice of dark status-bar font.
     */
    protected open fun isStatusBarDarkFont(): Boolean {
        // 返回真表示黑色字体

        return getAttachActivity().isStatusBarDarkFont()

    }

    protected val statusBarConfig: ImmersionBar
        get() {
            // Built once on first use and then cached, so later changes to isStatusBarDarkFont do not
            // reach it.
            if (immersionBar == null) {
                immersionBar = createStatusBarConfig()
            }
            return immersionBar!!
        }

    protected fun createStatusBarConfig(): ImmersionBar {
        return ImmersionBar.with(this)
            .statusBarDarkFont(isStatusBarDarkFont())
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true, 0.2f)



    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleBar = getTitleBar()
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this)
        }
        // 初始化沉浸式状态栏
        if (isStatusBarEnabled()) {
            statusBarConfig.init()
            if (titleBar != null) {
                // 设置标题栏沉浸
                ImmersionBar.setTitleBar(this, titleBar)

            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isStatusBarEnabled()) {
            // 重新初始化状态栏
            statusBarConfig.init()
        }
    }

    override fun getTitleBar(): TitleBar? {
        // The view is searched again whenever isLoading() is false, so the cached bar is reused
        // only while it returns true.
        if (titleBar == null || !isLoading()) {
            titleBar =    obtainTitleBar(view as ViewGroup)
        }
        return titleBar
    }
}
