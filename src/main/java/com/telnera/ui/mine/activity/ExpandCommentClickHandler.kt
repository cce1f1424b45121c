/*
 * Loads and shows the replies of a tapped comment. The comment is marked unfold and its
 * ll_more_reply row is hidden before the request is sent. The request is a JSON POST to
 * CommentListApi carrying the comment's id. On success the records are stored on the comment and
 * bound to the tapped row's nested list. Both are captured when the comment is tapped, and the
 * list is bound only while the holder still shows that comment.
 */
package com.telnera.ui.mine.activity

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.drake.brv.utils.models
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

/**
 * @ProjectName : TelneRa
 * @ClassName : ExpandCommentClickHandler
 * @Description : 展开评论子项
 */

class ExpandCommentClickHandler(private  val activity: MineVideoActivity) : Function2<BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingViewHolder, position: Int) {

        // The nested list is also saved on the activity, but the success callback binds to the
        // list and comment captured here, so another row expanded meanwhile is not affected.
        val comment = activity.mCommentList[holder.modelPosition]
        val childRv = holder.findView<RecyclerView>(R.id.rv_child_list)
        activity.mChildCommentRv = childRv
        activity.mCommentList[holder.modelPosition].unfold = true
        holder.findView<LinearLayout>(R.id.ll_more_reply).visibility = View.GONE
        // The condition pairs the comment id with 0, and the outer arguments are fixed at 0 and
        // 1000. This comment's replies are fetched in one request with no later paging.
        val requestBean = CommentListApi.RequestBean(
            CommentListApi.RequestBean.ConditionBean(activity.mCommentList[holder.modelPosition].id, 0),
            0,
            1000
        )
        val requestJson: String = Gson().toJson(requestBean)
        Log.i("http------------", requestJson)
        EasyHttp.post(activity)
            .api(CommentListApi())
            .body(JsonBody(requestJson))
            .request(object : HttpCallback<HttpData<CommentListApi.DataChildBean>>(activity) {
                override fun onSucceed(data: HttpData<CommentListApi.DataChildBean>?) {
                    // A null response or null data leaves the stored records and the nested list
                    // as they were.
                    if (data?.data != null) {
                        comment.records = data.data!!.records
                        if (activity.mCommentList.getOrNull(holder.modelPosition) === comment) {
                            childRv.models = comment.records
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    activity.toast(e?.message)
                }

                override fun onEnd(call: Call) {

                }

                override fun onStart(call: Call) {

                }

            })

        }
    }
