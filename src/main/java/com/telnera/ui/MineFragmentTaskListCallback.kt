/*
 * Shows the share-task list in MineFragment's mRvTaskList once the task request succeeds. The
 * taskList is stored in mTaskList and bound row by row. The recycler then gets a seven-column grid
 * manager whose vertical scrolling is turned off. Tapping a row's R.id.ll view opens
 * ShareFriendActivity, and failures toast the exception message.
 */
package com.telnera.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.activity.ShareFriendActivity
import com.telnera.ui.mine.api.ShareTaskListApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class MineFragmentTaskListCallback(private val mineFragment: MineFragment) : HttpCallback<HttpData<ShareTaskListApi.DataBean>>(mineFragment) {
    override fun onSucceed(data: HttpData<ShareTaskListApi.DataBean>) {
        if (null != data.data) {
            mineFragment.mTaskList = data.data!!.taskList
            if (mineFragment.mRvTaskList != null) {
                mineFragment.mRvTaskList?.linear()?.setup {
                    addType<ShareTaskListApi.DataBean.TaskListBean>(R.layout.activity_share_friend_task_list_item)
                    onBind {
                        // Reading the model as Any and checking its type means rows of any other
                        // type are left unbound.
                        val model=getModel<Any>()
                        if (model is ShareTaskListApi.DataBean.TaskListBean) {
                            // A userFlag above 0 picks the green sign icon; zero or below picks
                            // the plain one.
                            if( model.userFlag > 0){
                                findView<ImageView>(R.id.iv_task_icon).setImageDrawable(ContextCompat.getDrawable(mineFragment.requireActivity(),R.mipmap.icon_sign_green))
                            }else{
                                findView<ImageView>(R.id.iv_task_icon).setImageDrawable(ContextCompat.getDrawable(mineFragment.requireActivity(),R.mipmap.icon_sign))
                            }
                            findView<TextView>(R.id.tv_week_name).text=model.taskName
                            // The reward label is built from taskReward; for example, 5 gives
                            // "+5元".
                            findView<TextView>(R.id.tv_add_age).text="+"+model.taskReward+"元"
                        }
                    }
                    //签到点击
                    onClick(R.id.ll) {
                        mineFragment.startActivity((ShareFriendActivity::class.java))
                    }

                }!!.models = mineFragment.mTaskList
                // Swaps the linear manager for a seven-column grid, so with the default span of
                // one, seven tasks fill a single row.
                mineFragment.mRvTaskList!!.layoutManager = MineFragmentTaskListLayoutManager(mineFragment.requireActivity())
            }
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
