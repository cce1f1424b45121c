/*
 * Shown after a service demand has been published (SelectServiceActivity finishes itself and opens
 * this screen). It confirms the publication; "view orders" opens the list of the user's published
 * orders, and back closes the screen.
 */
package com.telnera.ui.old.activity

import android.widget.LinearLayout
import com.hjq.shape.view.ShapeTextView
import com.telnera.R
import com.telnera.app.AppActivity

/**
 *    desc   : 发布成功
 */
class ReleaseSuccessActivity : AppActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_release_success
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        // 查看订单: "0" lists the orders, type 1 the ones this user published
        findViewById<ShapeTextView>(R.id.tv_order).setOnClickListener {
            MyOrderNewActivity.start(this, "0", "1")
            finish()
        }
        findViewById<ShapeTextView>(R.id.tv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        super.initData()
    }
}
