/*
 * Shows a complaint screen for one order: it loads the complaint-label dictionary into a flow
 * layout of toggle buttons, fills in the order's number, skill, address and creation time, and
 * lets the user submit once at least one label is chosen. Selected labels live in the shared
 * comment set. The label tap handlers fill and empty that set, and the commit button checks it.
 * The order id arrives as the "id" extra written by start and is read again on every resume to
 * refetch the order.
 */
package com.telnera.ui.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telnera.R
import com.telnera.app.AppActivity
import com.telnera.http.HttpData
import com.telnera.ui.home.api.UserGetDictionaryApi
import com.telnera.ui.old.api.OrderDetailApi
import com.telnera.utils.DateTimeUtils
import com.telnera.widget.FlexBoxLayout
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class AppealActivity : AppActivity() {
    /**
     * Holds the labels currently selected. It is created in initData, and the tap and commit
     * handlers dereference it with !!, so they rely on initData having run first.
     */
    private var comment: HashSet<String>? = null
    override fun getLayoutId():Int {
        return R.layout.activity_appeal
    }


    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener { view: View? ->
            finish()
        }
        // Submitting needs at least one selected label; with an empty set only a toast is shown.
        findViewById<TextView>(R.id.btn_commit).setOnClickListener { view: View? ->
            if (comment!!.size == 0) {
                toast("请选择评论标签")
            } else {
                orderComment()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, so the order detail is reloaded each time; an
        // id of exactly "0" skips the request.
        var orderId=getString("id").toString()
        if (orderId!="0"){
            getOrderDetail()
        }
    }

    override fun initData() {
        comment = HashSet()
        // Requests the dictionary entries of type complaint_label. Each entry's value becomes both
        // the button text and its tag, and that tag is the string stored in comment.
        EasyHttp.get(this)
            .api(UserGetDictionaryApi().setParam("complaint_label"))
            .request(object : HttpCallback<HttpData<List<UserGetDictionaryApi.DataBean>>>(this) {
                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {}
                override fun onSucceed(data: HttpData<List<UserGetDictionaryApi.DataBean>>) {
                    if (data.data != null) {
                        for (bean:UserGetDictionaryApi.DataBean in data.data!!) {
                            val view = LayoutInflater.from(this@AppealActivity)
                                .inflate(R.layout.item_complaint, null, false)
                            val txt = view.findViewById<TextView>(R.id.btnComplaint)
                            txt.text = bean.value
                            txt.tag = bean.value
                            // A tap toggles the label. If the label is already in the set, it is
                            // removed and drawn with complain_btn_2 and gray text; otherwise it is
                            // added and drawn with complain_btn_1 and white text. Tapping twice
                            // therefore returns the button to its first look and leaves the set
                            // unchanged.
                            txt.setOnClickListener { v: View ->
                                val str = v.tag as String
                                val tv = v as TextView
                                if (comment!!.contains(str)) {
                                    comment!!.remove(str)
                                    tv.background =
                                        ContextCompat.getDrawable(this@AppealActivity, R.mipmap.complain_btn_2)
                                    tv.setTextColor(
                                        ContextCompat.getColor(
                                            this@AppealActivity,
                                            R.color.button_text_gray
                                        )
                                    )
                                } else {
                                    comment!!.add(str)
                                    tv.background =
                                        ContextCompat.getDrawable(this@AppealActivity, R.mipmap.complain_btn_1)
                                    tv.setTextColor(ContextCompat.getColor(this@AppealActivity, R.color.white))
                                }
                            }
                            // Buttons are appended in the order the server lists the entries.
                            findViewById<FlexBoxLayout>(R.id.autoLinefeedLayout).addView(view)
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }

    private fun getOrderDetail() {
        // Reads the id extra again rather than taking it from onResume; a response with null data
        // leaves all four text views unchanged.
        EasyHttp.get(this).api(OrderDetailApi().setId(getString("id").toString()))
            .request(object : HttpCallback<HttpData<OrderDetailApi.DataBean>>(this) {
                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {}
                override fun onSucceed(data: HttpData<OrderDetailApi.DataBean>) {
                    if (data.data != null) {
                        val tcode: TextView = findViewById(R.id.txt_ordern)
                        tcode.text = data.data!!.taskOrderDTO.id.toString()
                        val tleixing: TextView = findViewById(R.id.txt_leixing)
                        tleixing.text = data.data!!.taskOrderDTO.skillName
                        val taddress: TextView = findViewById(R.id.txt_address)
                        taddress.text = data.data!!.taskOrderDTO.address
                        val ttime: TextView = findViewById(R.id.txt_time)
                        val createTime = data.data!!.taskOrderDTO.createTime
                        // createTime is rendered through DateTimeUtils with a year-month-day
                        // hour:minute pattern, so seconds are not shown.
                        ttime.text =
                            DateTimeUtils.getDate(createTime, "yyyy-MM-dd HH:mm")
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }

    private fun orderComment() {
        // Joins the selected labels with a comma after each one, so labels A and B give "A,B,"
        // with a trailing comma; the set's iteration order decides the sequence.
        var str = ""
        for (comm in comment!!) {
            str += comm + ","
        }
    }

    companion object {
        private const val INTENT_ID = "id"

        /**
         * 启动 AppealActivity
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, AppealActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            // Starting an activity from a non-Activity context, such as an application or service
            // context, requires FLAG_ACTIVITY_NEW_TASK because there is no current task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
