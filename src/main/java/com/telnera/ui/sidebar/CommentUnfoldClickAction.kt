/*
 * Expands a comment's replies. It marks the comment unfolded and hides its ll_more_reply row. It
 * then posts a JSON CommentListApi request whose condition carries the comment id. On success it
 * stores the returned records on the comment and shows them in that row's child RecyclerView. The
 * child view is parked on the activity in mChildCommentRv so the callback can reach it.
 */
package com.telnera.ui.sidebar

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class CommentUnfoldClickAction(val activity: ViewingHistoryVideoActivity) :
    Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {      //点击展开 加载更多评论列表
        // This is set before the request so the response binds into this row. A later unfold or
        // reply click that lands before the response arrives overwrites it.
        activity.mChildCommentRv = holder.itemView.findViewById(R.id.rv_child_list)
        activity.mCommentList[holder.modelPosition].unfold = true
        holder.itemView.findViewById<LinearLayout>(R.id.ll_more_reply).visibility =
            View.GONE
        // The body is the Gson JSON of a RequestBean holding the comment id with 0 in its
        // condition, followed by 0 and 1000.
        val child = Gson().toJson(
            CommentListApi.RequestBean(
                CommentListApi.RequestBean.ConditionBean(activity.mCommentList[holder.modelPosition].id, 0),
                0,
                1000
            )
        )
        Log.i("http------------", child)
        EasyHttp.post(activity).api(CommentListApi()).body(JsonBody(child))
            .request(object : HttpCallback<HttpData<CommentListApi.DataChildBean>>(activity) {
                override fun onStart(call: Call?) {}
                override fun onSucceed(data: HttpData<CommentListApi.DataChildBean>) {
                    // A null data leaves the earlier records and list untouched. The ll_more_reply
                    // row stays hidden either way, and unfold stays true.
                    if (data.data != null) {
                        activity.mCommentList[holder.modelPosition].records =
                            data.data!!.records
                        activity.mChildCommentRv!!.models = activity.mCommentList[holder.modelPosition].records
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    activity.toast(e.message)
                }

                override fun onEnd(call: Call?) {}
            })
    }
}
