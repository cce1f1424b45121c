/*
 * After a successful user edit, posts a HOME_MSG_COUNT event and flags the recommend, attention,
 * local and friend video lists for refresh. It then refreshes MineFragment, switches to tab 0,
 * sets the empty-list message and reloads the user's own videos. Failure only runs the base
 * handling.
 */
package com.telnera.ui

import android.widget.TextView
import com.telnera.R
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.UserEditApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class UserEditCallback(private val fragment: MineFragment)
    : HttpCallback<HttpData<UserEditApi.DataBean>>(fragment) {
    override fun onSucceed(data: HttpData<UserEditApi.DataBean>) {
        EventBus.getDefault()
            .post(BaseEvent("HOME_MSG_COUNT", null))
        CommonConfig.refreshRecommendVideo = true
        CommonConfig.refreshAttentionVideo = true
        CommonConfig.refreshLocalVideo = true
        CommonConfig.refreshFriendVideo = true
        fragment.onResume()
        fragment.setTab(0)
        // The fragment's view must still exist when the response arrives, because view!! throws
        // otherwise.
        fragment.view!!
            .findViewById<TextView>(R.id.tv_no_data_msg).text="暂未发布视频"
        fragment.getMyVideoList()
    }

    override fun onStart(call: Call) {

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {

    }
}
