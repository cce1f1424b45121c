/*
 * Shows a toast on MineFragment when push account unbinding fails. Success is ignored.
 */
package com.telnera.ui

import com.alibaba.sdk.android.push.CommonCallback

class PushUnbindCallback(private val fragment: MineFragment) : CommonCallback {
    override fun onSuccess(s: String?) {

    }

    override fun onFailed(errorCode: String, errorMsg: String) {
        fragment.toast("推送账号解绑失败")
    }
}
