/*
 * Receives store details for a user and stores them in UserInfoActivity.mStoreData; nothing is
 * drawn here. Null data keeps the previous value. A failure shows the exception message as a
 * toast.
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.StoreGetByUserIdApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

internal class StoreInfoCallback(private val mActivity: UserInfoActivity) :
    HttpCallback<HttpData<StoreGetByUserIdApi.DataBean>>(mActivity) {
    override fun onSucceed(data: HttpData<StoreGetByUserIdApi.DataBean>) {
        if (data.data != null) {
            mActivity.mStoreData = data.data!!
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        mActivity.toast(e!!.message)
    }

    override fun onStart(call: Call) {}
    override fun onEnd(call: Call) {}
}
