/*
 * Finishes saving an edited account: on success it shows a saved toast, clears
 * CommonConfig.addressEditBean, and after one second dismisses the wait dialog and closes
 * AddBankActivity.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.old.api.AccountEditApi
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

internal class EditAccountCallback(private val activity: AddBankActivity) :
    HttpCallback<HttpData<AccountEditApi.DataBean>>(activity) {

    override fun onSucceed(data: HttpData<AccountEditApi.DataBean>) {

        activity.toast("保存成功")
        CommonConfig.addressEditBean = null

        // Both steps run together after 1000 ms, and until then the wait dialog stays showing.
        activity.postDelayed({
            WaitDialog.dismiss()
            activity.finish()
        }, 1000)

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {

    }
}
