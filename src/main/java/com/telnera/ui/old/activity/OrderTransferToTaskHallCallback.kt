/*
 * Handles the OrderTransferToTaskHall response. On success it waits one second, opens
 * MissionHallActivity and finishes IdfListActivity. On failure it shows the exception message
 * after the base handling.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.ui.old.api.OrderTransferToTaskHallApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class OrderTransferToTaskHallCallback(
    private val activity: IdfListActivity
) : HttpCallback<HttpData<OrderTransferToTaskHallApi.DataBean>>(activity){
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<OrderTransferToTaskHallApi.DataBean>) {
        // Both steps run inside the same delayed block, so the new screen is launched before this
        // one closes.
        activity.postDelayed({ activity.startActivity(MissionHallActivity::class.java)
            activity.finish() },1000)
    }

    override fun onFail(e: java.lang.Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }
}
