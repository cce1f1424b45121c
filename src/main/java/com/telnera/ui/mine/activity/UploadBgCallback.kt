/*
 * Handles an image upload from MyInfoActivity. The reply's data is the uploaded image's URL: type
 * 1 stores it as the profile's background (imgUrl), type 2 as its head image (headUrl), and the
 * profile is then sent through updateUserInfo. Failures are shown as a toast.
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class UploadBgCallback(
    private val activity: MyInfoActivity,
    private val type: Int
) : HttpCallback<HttpData<String>>(activity) {

    override fun onStart(call: Call?) {}

    override fun onSucceed(data: HttpData<String>) {
        val url = data.data ?: return
        if (type == 1) {
            activity.mUserData.imgUrl = url
        } else {
            activity.mUserData.headUrl = url
        }
        activity.updateUserInfo("设置成功")
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e?.message)
    }

    override fun onEnd(call: Call?) {}
}
