/*
 * Shows a toast for push account binding success or failure; errorCode and errorMsg are ignored.
 */
package com.telnera.ui

import com.alibaba.sdk.android.push.CommonCallback

class MineFragmentPushBindCallback(private val fragment: MineFragment) :
    CommonCallback {
    override fun onSuccess(
        s: String?
    ) {
        fragment.toast("推送账号绑定成功")
    }

    override fun onFailed(
        errorCode: String,
        errorMsg: String
    ) {
        fragment.toast("推送账号绑定失败")
    }
}
