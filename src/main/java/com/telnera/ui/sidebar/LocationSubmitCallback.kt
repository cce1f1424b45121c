/*
 * Reports the response to a real-name application: success hides the wait dialog, shows a toast
 * and finishes the activity a second later; failure hides the dialog and shows the error.
 */
package com.telnera.ui.sidebar

import com.telnera.http.HttpData
import com.telnera.ui.sidebar.api.IdentityRealNameApplyApi
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

internal class LocationSubmitCallback(
    private val activity: RealAuthenticationActivity,
) : HttpCallback<HttpData<IdentityRealNameApplyApi.DataBean>>(activity) {
    override fun onSucceed(data: HttpData<IdentityRealNameApplyApi.DataBean>) {
        WaitDialog.dismiss()
        activity.toast("已提交审核")
        activity.postDelayed({ activity.finish() }, 1000)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        WaitDialog.dismiss()
        activity.toast(e!!.message)
    }

    /**
     * Empty overrides without super calls, so the base class's start and end handling does not
     * run.
     */
    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
