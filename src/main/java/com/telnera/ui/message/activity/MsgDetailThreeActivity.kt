/*
 * Shows one message's title, content and creation time. start puts a message id in the intent
 * under the "id" key. Every onResume reads that key. With no id, it fills the views from the
 * message held by CommonConfig.getMsgData. With an id, it requests the message through
 * UserMsgGetByIdApi and fills the views in onSucceed. Both paths format createTime the same way,
 * and both back controls only finish the screen.
 */
package com.telnera.ui.message.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import com.telnera.R
import com.telnera.aop.CheckNet
import com.telnera.aop.Log
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.message.api.UserMsgGetByIdApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView

import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.Call

class MsgDetailThreeActivity:AppActivity() {
    companion object{

        /**
         * Extra key written by start; onResume reads the same literal "id", so the two must stay
         * equal.
         */
        private const val INTENT_ID = "id"

        /** 启动界面  */
        @CheckNet
        @Log
        fun start(context: Context, id: String) {
            // An empty id launches nothing, so start never opens the screen in the local-data mode
            // that onResume uses when the id is empty.
            if (TextUtils.isEmpty(id)) {
                return
            }
            val intent = Intent(context, MsgDetailThreeActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_msg_detail_three
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ShapeTextView>(R.id.tv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the views are refilled or the request is sent
        // again each time, not only once.
        if (getString("id")?:""==""){
            getData()
        }else{
            // The id string must parse as a decimal integer, so "42" becomes 42; a null id falls
            // back to 0.
            EasyHttp.get(this)
                .api(UserMsgGetByIdApi().setId(getString("id")?.toInt()?:0))
                .request(object : HttpCallback<HttpData<UserMsgGetByIdApi.DataBean>>(this) {

                    override fun onStart(call: Call) {
                    }

                    override fun onSucceed(data: HttpData<UserMsgGetByIdApi.DataBean>) {
                        // With no data body the views keep whatever text they already show.
                        if (data.data!=null){
                            val bean = data.data
                            findViewById<TextView>(R.id.tv_title).text = bean!!.title
                            findViewById<TextView>(R.id.tv_msg_content).text = bean!!.content
                            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            // %010d left-pads to ten digits, so 86400000 becomes "0086400000", and
                            // toLong turns that back into 86400000. Date reads it as milliseconds
                            // since the epoch, and the format shows it in the device's time zone.
                            val dates =  String.format("%010d", bean!!.createTime!!).toLong()
                            findViewById<TextView>(R.id.tv_time).text = format.format(Date(dates))
                        }

                    }

                    override fun onFail(e: Exception) {
                        super.onFail(e)
                    }

                    override fun onEnd(call: Call) {
                    }
                })

        }

    }

    private fun getData() {
        // Uses the message last stored in CommonConfig instead of the network.
        val bean = CommonConfig.msgData
        findViewById<TextView>(R.id.tv_msg_content).text = bean!!.content
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val dates =  String.format("%010d", bean!!.createTime!!).toLong()
        findViewById<TextView>(R.id.tv_time).text = format.format(Date(dates))
        findViewById<TextView>(R.id.tv_title).text = bean.title
    }
}
