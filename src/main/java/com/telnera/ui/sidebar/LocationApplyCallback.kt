/*
 * Handles the real-name application response the same way as LocationSubmitCallback: success hides
 * the wait dialog, shows a toast and finishes the activity after 1000 ms; failure hides the dialog
 * and shows the error text.
 */
package com.telnera.ui.sidebar

import com.telnera.http.HttpData
import com.telnera.ui.sidebar.api.IdentityRealNameApplyApi
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

internal class LocationApplyCallback(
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
     * Left empty without super, replacing the base start and end behaviour.
     */
    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
