/*
 * Receives the response to a request made from UserInfoActivity; a successful result is ignored
 * and a failure goes to the HttpCallback base handling.
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.listener.HttpCallback

class CallPhoneOneCallback(val activity: UserInfoActivity) :
    HttpCallback<HttpData<VideoCommentDelApi.DataBean>>(activity) {

    override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean>) {
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }
}
