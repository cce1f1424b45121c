/*
 * Finishes adding a bank account: on success it shows a confirmation toast, clears
 * CommonConfig.addressEditBean, and one second later dismisses the wait dialog and closes
 * AddBankActivity.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.old.api.UserAddUserAccountApi
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

internal class AddAccountCallback(private val activity: AddBankActivity) :
    HttpCallback<HttpData<UserAddUserAccountApi.DataBean>>(activity) {

    override fun onSucceed(data: HttpData<UserAddUserAccountApi.DataBean>) {

        activity.toast("添加成功")
        CommonConfig.addressEditBean = null

        // The 1000 ms delay keeps the wait dialog showing and the screen open for a second after
        // the toast appears.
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
