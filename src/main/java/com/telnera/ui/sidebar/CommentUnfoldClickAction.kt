/*
 * Expands a comment's replies. It marks the comment unfolded and hides its ll_more_reply row. It
 * then posts a JSON CommentListApi request whose condition carries the comment id. On success it
 * stores the returned records on the comment and shows them in that row's child RecyclerView. The
 * child view is parked on the activity in mChildCommentRv, and the callback keeps its own reference.
 * A failure marks the comment folded again and shows its ll_more_reply row again.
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
        // This is set before the request, and the row's view and comment are kept locally so the
        // response is stored on this comment even if a later click or recycling happens first; it
        // is bound into the view only while the holder still shows this comment.
        activity.mChildCommentRv = holder.itemView.findViewById(R.id.rv_child_list)
        val childRv = activity.mChildCommentRv
        val comment = activity.mCommentList[holder.modelPosition]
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
                        comment.records =
                            data.data!!.records
                        if (activity.mCommentList.getOrNull(holder.modelPosition) === comment) {
                            childRv!!.models = comment.records
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    comment.unfold = false
                    if (activity.mCommentList.getOrNull(holder.modelPosition) === comment) {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_more_reply).visibility =
                            View.VISIBLE
                    }
                    activity.toast(e.message)
                }

                override fun onEnd(call: Call?) {}
            })
    }
}
