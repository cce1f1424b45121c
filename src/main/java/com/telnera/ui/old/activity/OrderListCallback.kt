/*
 * Loads the offline labor list into IdfListActivity. A successful response replaces
 * mOfflineLaborList and then has the activity rebuild both of its list views. Failures get only
 * the base class handling.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.ui.home.api.OfflineLaborApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class OrderListCallback(
    private val activity: IdfListActivity
) : HttpCallback<HttpData<OfflineLaborApi.DataBean?>>(activity){
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<OfflineLaborApi.DataBean?>) {
        // If the data or its list is null, the current list and views are left as they are.
        if (data.data != null) {
        if (data.data!!.offlineLaborList != null) {
            activity.mOfflineLaborList = data.data!!.offlineLaborList
            activity.setRvList()
            activity.setRvListShare()
        }
    }
    }

    override fun onFail(e: java.lang.Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {
    }
}
