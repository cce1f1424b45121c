/*
 * Receives one of the five unread-count replies (message types 0 to 4) that MainActivity requests
 * on HOME_MSG_COUNT. The main layout has no unread badge of its own (MessageFragment shows the
 * per-category counts itself), so the count is only received here; failures get the base handling.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class UserMsgUnreadCallback(
    private val activity: MainActivity,
    private val msgType: Int
) : HttpCallback<HttpData<Int>>(activity) {

    override fun onStart(call: Call?) {}

    override fun onSucceed(data: HttpData<Int>) {}

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call?) {}
}
