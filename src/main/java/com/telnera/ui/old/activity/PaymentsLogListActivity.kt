/*
 * Shows the payment log screen from activity_paymentslog with a non-dark status bar font. Only the
 * back button is wired, and initData loads nothing, so the content comes entirely from the layout.
 */
package com.telnera.ui.old.activity

import android.view.View
import android.widget.RelativeLayout

import com.telnera.R
import com.telnera.app.AppActivity

class PaymentsLogListActivity : AppActivity() {
    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener { v: View? ->
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_paymentslog
    }

    override fun initData() {}
}
