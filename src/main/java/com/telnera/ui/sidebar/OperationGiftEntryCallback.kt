/*
 * Result of submitting a gift entry. On success it shows a toast and finishes the activity after
 * 1000 ms so the toast can be seen. On failure it shows the exception message.
 */
package com.telnera.ui.sidebar

import com.telnera.http.HttpData
import com.telnera.ui.sidebar.api.OperationGiftEntryApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class OperationGiftEntryCallback(private val activity: ActivityProjectDetailActivity) : HttpCallback<HttpData<OperationGiftEntryApi.DataBean>>(activity) {
    public override fun onStart(call: Call) {
    }

    public override fun onSucceed(data: HttpData<OperationGiftEntryApi.DataBean>) {
        activity.toast("提交成功")
        activity.postDelayed({ activity.finish() },1000)
    }
    public override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    public override fun onEnd(call: Call) {
    }

}
