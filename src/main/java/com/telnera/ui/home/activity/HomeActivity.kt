/*
 * The service home opened from the home button of MainActivity (and the "home" operation
 * banner): a back button over HomeFragment. It is open without a login; HomeFragment asks for
 * one before booking or taking orders.
 */
package com.telnera.ui.home.activity

import android.view.View
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.ui.home.fragment.HomeFragment

class HomeActivity : AppActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_home
    }

    override fun initView() {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        if (supportFragmentManager.findFragmentById(R.id.r_home) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.r_home, HomeFragment.newInstance())
                .commit()
        }
    }
}
