/*
 * Handles the response of an OrderOnlineAcceptApi request, with the fragment passed to the
 * HttpCallback base; failures go to the base handler.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.ui.home.api.OrderOnlineAcceptApi
import com.hjq.http.listener.HttpCallback

class OnlineOrderCallback(
    private val fragment: MineFragment
) : HttpCallback<HttpData<OrderOnlineAcceptApi.DataBean>>(fragment) {
    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onSucceed(data: HttpData<OrderOnlineAcceptApi.DataBean>) {
    }
}
