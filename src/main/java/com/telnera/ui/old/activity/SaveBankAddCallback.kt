package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.old.api.UserAddUserAccountApi
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

class SaveBankAddCallback(private val activity: AddBankZFBActivity) :
    HttpCallback<HttpData<UserAddUserAccountApi.DataBean>>(activity) {

    override fun onSucceed(response: HttpData<UserAddUserAccountApi.DataBean>) {
        activity.toast("添加成功")
        CommonConfig.addressEditBean = null
        // Dismissing and finishing are posted 1000 ms after the toast, not run at once.
        activity.postDelayed({
            WaitDialog.dismiss()
            activity.finish()
        }, 1000)
    }


    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }


}
