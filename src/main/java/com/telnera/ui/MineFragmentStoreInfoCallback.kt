/*
 * Saves the store response into MineFragment.mStoreData and publishes its businessId as a string
 * in CommonConfig.storeId; a null data field changes nothing, and failures toast the message.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.StoreMineApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class MineFragmentStoreInfoCallback(private val mineFragment: MineFragment) : HttpCallback<HttpData<StoreMineApi.DataBean>>(mineFragment) {
    override fun onSucceed(data: HttpData<StoreMineApi.DataBean>) {
        if (null != data.data) {
            mineFragment.mStoreData = data.data!!
            CommonConfig.storeId = mineFragment.mStoreData!!.businessId.toString()
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        mineFragment.toast(e!!.message)
    }

    override fun onEnd(call: Call) {

    }

    override fun onStart(call: Call) {

    }

}
