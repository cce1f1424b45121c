/*
 * Shows the content and creation time of the message held by CommonConfig.getMsgData and reloads
 * it on every onResume. The back controls finish the screen, and a third button opens
 * MyWalletActivity.
 */
package com.telnera.ui.message.activity

import android.widget.LinearLayout
import android.widget.TextView

import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.other.CommonConfig
import com.telnera.ui.old.activity.MyWalletActivity
import com.hjq.shape.view.ShapeTextView

import java.text.SimpleDateFormat
import java.util.Date

class MsgDetailTwoActivity: AppActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_msg_detail_two
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ShapeTextView>(R.id.tv_back).setOnClickListener {
            finish()
        }
        // Opens the wallet screen on top of this one, so coming back from it runs onResume and
        // re-reads the stored message.
        findViewById<ShapeTextView>(R.id.tv_to).setOnClickListener {
            startActivity(MyWalletActivity::class.java)
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        getData()

    }

    private fun getData() {
        val bean = CommonConfig.msgData
        findViewById<TextView>(R.id.tv_msg_content).text = bean!!.content
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Formats time as MsgDetailThreeActivity does: createTime is read as epoch milliseconds,
        // and the zero padding leaves its value unchanged. No title is set on this screen.
        val dates =  String.format("%010d", bean!!.createTime!!).toLong()
        findViewById<TextView>(R.id.tv_time).text = format.format(Date(dates))
    }

}
