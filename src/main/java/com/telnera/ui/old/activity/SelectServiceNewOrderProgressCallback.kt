/*
 * Checks the user's current order before publishing. A pending order (status 0) or an ongoing
 * order (status 1) blocks publishing and shows the matching dialog. Any other status, or no order
 * data at all, lets SelectServiceNewActivity.sendOrder() proceed. A failed request only shows its
 * error message as a toast.
 */
package com.telnera.ui.old.activity

import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.old.api.OrderProgressApi
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import okhttp3.Call
import androidx.core.content.ContextCompat

class SelectServiceNewOrderProgressCallback(
    private val activity: SelectServiceNewActivity,
) : HttpCallback<HttpData<OrderProgressApi.DataBean?>?>(activity) {


    override fun onStart(call: Call) {
    }

    override fun onSucceed(response: HttpData<OrderProgressApi.DataBean?>?) {
        response?.getData()?.also {
            when (it.status) {
                //存在待完成的订单，无法发布订单
                0 -> {
                    // Back and outside taps cannot dismiss the dialog, so the user must press one
                    // of its buttons.
                    CustomDialog.show(OrderProgressPendingDialog(activity, response))
                        ?.setCancelable(false)?.setMaskColor(ContextCompat.getColor(activity, R.color.black30))
                }

                //订单处于进行中，无法创建订单
                1 -> {
                    CustomDialog.show(OrderProgressOngoingDialog(activity, response))
                        ?.setCancelable(false)?.setMaskColor(ContextCompat.getColor(activity, R.color.black30))
                }

                //其他状态或不存在订单，可以继续下单
                else -> {
                    activity.sendOrder()
                }
            }
        } ?: apply {
            activity.sendOrder()
        }
    }

    override fun onEnd(call: Call) {
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.toast(e.message)
    }
}
