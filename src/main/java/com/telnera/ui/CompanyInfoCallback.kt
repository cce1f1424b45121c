/*
 * Stores the company verification details for MineFragment in mCompanyData. A null payload keeps
 * the previous value, and a failure shows the exception message as a toast.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.IdentityCompanyInfoApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

/**
 *    desc   : 企业认证详情请求回调
 */
class CompanyInfoCallback(private val fragment: MineFragment) : HttpCallback<HttpData<IdentityCompanyInfoApi.DataBean>>(fragment) {

    override fun onSucceed(data: HttpData<IdentityCompanyInfoApi.DataBean>) {
        if (data.data != null) {
            fragment.mCompanyData = data.data!!
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        fragment.toast(e!!.message)
    }

    override fun onStart(call: Call) {

    }

    override fun onEnd(call: Call) {

    }
}
