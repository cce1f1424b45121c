/*
 * Shows an order's details alongside a set of toggleable satisfaction tags, so the user can
 * evaluate the order. start passes the order id as an extra. initData creates the comment set and
 * requests the tag dictionary, inflating one clickable view per entry into the flex layout. Each
 * tap adds the tag's value to comment or removes it, and swaps the view's background and text
 * colour, so the set mirrors the highlighted tags. onResume reloads the order details, and the
 * commit button requires at least one selected tag before orderComment joins the selected values.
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

class MyEvaluateActivity : AppActivity() {
    companion object {

        private const val INTENT_ID = "id"

        fun start(context: Context, id: String) {
            val intent = Intent(context, MyEvaluateActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            // A non-Activity context, such as the application context, has no task to launch into,
            // so FLAG_ACTIVITY_NEW_TASK is required there.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }

    /**
     * Holds the values of the currently selected tags, each at most once however often it is
     * toggled; it is created in initData, and the click handlers dereference it with !!.
     */
    var comment : HashSet<String> ?= null

    override fun getLayoutId(): Int = R.layout.activity_my_evaluate

    override fun initView() {
        statusBarConfig.statusBarDarkFont(false).init()
        findViewById<RelativeLayout>(R.id.view_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btn_commit).setOnClickListener {
            // Commit is refused with a toast while no tag is selected.
            if (comment!!.size == 0){
                toast("请选择评论标签")
            }else{
                orderComment()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, the details refresh whenever the screen returns to
        // the foreground; an id of "0" skips the request entirely.
        if(getString(INTENT_ID).toString() != "0"){
            getOrderDetail()
        }
    }

    override fun initData() {
        comment = HashSet()
        EasyHttp.get(this)
            .api(UserGetDictionaryApi().setParam("satisfied_comments"))
            .request(object : HttpCallback<HttpData<MutableList<UserGetDictionaryApi.DataBean>>>(this) {

                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<MutableList<UserGetDictionaryApi.DataBean>>) {
                    if (data.data != null){
                        for(item in data.data!!){
                            val convertView: View= LayoutInflater.from(this@MyEvaluateActivity).inflate(R.layout.item_evaluate, null, false)
                            // 设置数据
                            var tv_name: TextView =convertView.findViewById<TextView>(R.id.txt_name)
                            tv_name.text = item.value
                            // The value is kept on the view so the click handler can read back
                            // which entry was tapped.
                            tv_name.tag = item.value
                            tv_name.setOnClickListener {
                                var str : String = it.tag as String
                                var tv : TextView = it as TextView
                                // A selected value is removed and restyled as unchecked; otherwise
                                // it is added and styled as checked. Tapping the same tag twice
                                // therefore leaves the set unchanged.
                                if(comment!!.contains(str)){
                                    comment!!.remove(str)
                                    tv.background = ContextCompat.getDrawable(this@MyEvaluateActivity, R.mipmap.comment_uncheck)
                                    tv.setTextColor(ContextCompat.getColor(this@MyEvaluateActivity, R.color.button_text_gray))
                                }else{
                                    comment!!.add(str)
                                    tv.background = ContextCompat.getDrawable(this@MyEvaluateActivity, R.mipmap.comment_check)
                                    tv.setTextColor(ContextCompat.getColor(this@MyEvaluateActivity, R.color.white))
                                }
                            }
                            // Tag views are appended in the order the dictionary response lists
                            // them.
                            findViewById<FlexBoxLayout>(R.id.autoLinefeedLayout).addView(convertView)
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {
                }

            })
    }

    /**
     * 获取订单详情
     */
    private fun getOrderDetail(){
        EasyHttp.get(this)
            .api(OrderDetailApi().setId(getString(INTENT_ID).toString()))
            .request(object : HttpCallback<HttpData<OrderDetailApi.DataBean>>(this) {

                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<OrderDetailApi.DataBean>) {
                    if (data.data != null){
                        // Concatenating with an empty string turns the id into text before
                        // setText.
                        findViewById<TextView>(R.id.txt_ordern).setText(""+data.data!!.taskOrderDTO.id)
                        findViewById<TextView>(R.id.txt_leixing).setText(data.data!!.taskOrderDTO.skillName)
                        findViewById<TextView>(R.id.txt_address).setText(data.data!!.taskOrderDTO.address)
                        // createTime is shown as year-month-day followed by hours and minutes,
                        // formatted through DateTimeUtils.
                        findViewById<TextView>(R.id.txt_time).setText(DateTimeUtils.getDate(data.data!!.taskOrderDTO.createTime, "yyyy-MM-dd HH:mm"))
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {
                }

            })
    }

    /**
     * 订单评论
     */
    private fun orderComment(){
        var comm : String = ""
        // Each selected value is followed by a comma, so tags A and B give "A,B,". HashSet
        // iteration order, not tap order, decides the sequence.
        for (item in comment!!){
            comm = comm + item+","
        }
    }

}
