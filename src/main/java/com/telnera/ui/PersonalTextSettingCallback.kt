/*
 * Copies the title and content from the text-setting response into the fragment's mPartnerTitle
 * and mPartnerText, and shows a failed request's message as a toast.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.PersonalTextSettingApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class PersonalTextSettingCallback(
    private val fragment: MineFragment
) : HttpCallback<HttpData<PersonalTextSettingApi.DataBean>>(fragment) {
    /**
     * 请求开始
     */
    override fun onStart(call: Call) {

    }

    /**
     * 请求成功
     */
    override fun onSucceed(data: HttpData<PersonalTextSettingApi.DataBean>) {
        // A null body leaves the previously stored title and text unchanged.
        if (data.data != null) {
            fragment.mPartnerTitle = data.data!!.textTitle
            fragment.mPartnerText = data.data!!.content
        }
    }

    /**
     * 请求失败
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
        fragment.toast(e!!.message)
    }

    /**
     * 请求结束：不管是成功还是失败都会回调
     */
    override fun onEnd(call: Call) {

    }

}
