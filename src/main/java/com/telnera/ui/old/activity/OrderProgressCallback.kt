/*
 * Checks the order-progress response before a new order is published. If the returned order has
 * status 0 or 1, it shows a non-cancelable dialog saying publishing failed and offers to open that
 * order in MyOrderNewActivity. Any other status, or no order at all, lets the activity call
 * sendOrder. The start and end hooks are empty, and failures become a toast.
 */
package com.telnera.ui.old.activity

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.old.api.OrderProgressApi
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import okhttp3.Call

class OrderProgressCallback(private val activity: SelectServiceActivity): HttpCallback<HttpData<OrderProgressApi.DataBean?>>(activity) {
    override fun onStart(call: Call) {
    }
    override fun onSucceed(data: HttpData<OrderProgressApi.DataBean?>) {
        if (data.data!=null){
            // Only statuses 0 and 1 block publishing. The two branches differ only in the message:
            // 0 describes an order waiting to be completed, and 1 describes one in progress.
            when(data.data!!.status){
                0 -> {
                    // Because setCancelable is false, this dialog closes only through its two
                    // buttons. The black30 mask dims the screen behind it.
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            v!!.findViewById<TextView>(R.id.tv_title).text = "发布失败"
                            v.findViewById<TextView>(R.id.tv_content).text = "有正在待完成的订单，是否查看该订单"
                            v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                                dialog!!.dismiss()
                            }
                            v.findViewById<TextView>(R.id.btn_affirm).apply {
                                text = "前往查看"
                                setOnClickListener {
                                    dialog!!.dismiss()
                                    // Opens the blocking order by its id converted to a string,
                                    // passing "1" as the second argument, after the dialog is
                                    // dismissed.
                                    MyOrderNewActivity.start(activity, data.data!!.id.toString(),"1")
                                }
                            }
                        }
                    }).setCancelable(false).setMaskColor(ContextCompat.getColor(activity, R.color.black30))
                }
                1 -> {
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            v!!.findViewById<TextView>(R.id.tv_title).text = "发布失败"
                            v.findViewById<TextView>(R.id.tv_content).text = "有正在进行中的订单，是否查看该订单"
                            v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                                dialog!!.dismiss()
                            }
                            v.findViewById<TextView>(R.id.btn_affirm).apply {
                                text = "前往查看"
                                setOnClickListener {
                                    dialog!!.dismiss()
                                    MyOrderNewActivity.start(activity, data.data!!.id.toString(),"1")
                                }
                            }
                        }
                    }).setCancelable(false).setMaskColor(ContextCompat.getColor(activity, R.color.black30))
                }
                else -> {
                    // Any status other than 0 or 1 goes straight to publishing.
                    activity.sendOrder()
                }
            }
        }else{
            // With no order returned, publishing goes ahead as well.
            activity.sendOrder()
        }
    }

    override fun onEnd(call: Call) {

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
