/*
 * Opened by SelectServiceNewActivity instead of publishing when the order-progress check says a
 * new demand cannot be published yet (an earlier one is still being matched). It tells the user
 * so; "view orders" opens the list of the user's published orders, and back closes the screen.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import com.hjq.shape.view.ShapeTextView
import com.telnera.R
import com.telnera.app.AppActivity

/**
 *    desc   : 订单匹配中
 */
class CargoLoadingActivity : AppActivity() {
    companion object {

        fun start(context: Context) {
            val intent = Intent(context, CargoLoadingActivity::class.java)
            if (context !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cargo_loading
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        // 查看订单: "0" lists the orders, type 1 the ones this user published
        findViewById<ShapeTextView>(R.id.tv_order).setOnClickListener {
            MyOrderNewActivity.start(this, "0", "1")
            finish()
        }
    }

    override fun initData() {
        super.initData()
    }
}
