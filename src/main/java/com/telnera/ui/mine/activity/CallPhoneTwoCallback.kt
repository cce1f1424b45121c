/*
 * Receives another response for UserInfoActivity; it does nothing with a successful result and
 * leaves any failure to the handling inherited from HttpCallback.
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.listener.HttpCallback

class CallPhoneTwoCallback(val activity: UserInfoActivity) :
    HttpCallback<HttpData<VideoCommentDelApi.DataBean>>(activity) {

    override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean>) {

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }
}
