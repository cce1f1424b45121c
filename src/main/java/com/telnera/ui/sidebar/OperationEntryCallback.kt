/*
 * Result of an event sign-up. On success it toasts and finishes the activity one second later. On
 * failure it runs the base handling and toasts the exception message.
 */
package com.telnera.ui.sidebar

import com.telnera.http.HttpData
import com.telnera.ui.sidebar.api.OperationEntryApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class OperationEntryCallback(private val activity: ActivityProjectDetailActivity) : HttpCallback<HttpData<OperationEntryApi.DataBean>>(activity) {
    public override fun onStart(call: Call) {
    }

    public override fun onSucceed(data: HttpData<OperationEntryApi.DataBean>) {
        activity.toast("报名成功")
        activity.postDelayed({ activity.finish() },1000)
    }
    public override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    public override fun onEnd(call: Call) {
    }

}
