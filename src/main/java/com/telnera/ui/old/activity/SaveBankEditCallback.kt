package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.old.api.AccountEditApi
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

class SaveBankEditCallback(private val activity: AddBankZFBActivity) :
    HttpCallback<HttpData<AccountEditApi.DataBean>>(activity) {

    override fun onSucceed(response: HttpData<AccountEditApi.DataBean>) {
        activity.toast("保存成功")
        CommonConfig.addressEditBean = null
        activity.postDelayed({
            WaitDialog.dismiss()
            activity.finish()
        }, 1000)
    }


    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    /**
     * Failures get only the base class handling; this code neither dismisses the wait dialog nor
     * closes the screen.
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
    }


}
