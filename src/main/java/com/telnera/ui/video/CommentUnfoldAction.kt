/*
 * Expands a comment's replies. It marks the comment unfolded, hides the more-replies row and posts
 * a JSON query for the comment id's children. On success it stores the returned records on the
 * comment and binds them to the child RecyclerView.
 */
package com.telnera.ui.video

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class CommentUnfoldAction(
    private val fragment: VideoAttentionItemFragment
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // onSucceed binds through the holder's own view while it still shows this comment.
        fragment.mChildCommentRv = holder.findView<RecyclerView>(R.id.rv_child_list)
        val comment = fragment.mCommentList[holder.modelPosition]
        comment.isUnfold = true
        (holder.findView(R.id.ll_more_reply) as LinearLayout).visibility = View.GONE

        // The request is built as a JSON string with Gson so it can be logged before being sent as
        // a JsonBody.
        val json = Gson().toJson(
            CommentListApi.RequestBean(
                CommentListApi.RequestBean.ConditionBean(
                    fragment.mCommentList[holder.modelPosition].id,
                    0
                ),
                0, 1000)
        )
        Log.i("http------------", json)
        EasyHttp.post(fragment.requireActivity())
            .api(CommentListApi())
            .body(JsonBody(json)).request(object : HttpCallback<HttpData<CommentListApi.DataChildBean?>>(
                fragment
            ) {
                // A null data payload leaves both the comment's records and the child list
                // untouched.
                override fun onSucceed(data: HttpData<CommentListApi.DataChildBean?>) {
                    if (data.getData() != null) {
                        if (data.getData()!! != null) {
                            comment.records =
                                data.getData()!!.records
                            if (fragment.mCommentList.getOrNull(holder.modelPosition) === comment) {
                                holder.findView<RecyclerView>(R.id.rv_child_list).setModels(comment.records)
                            }
                        }
                    }
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                // On failure the comment is marked folded again and its more-replies row is shown
                // again while the holder still shows this comment.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    comment.isUnfold = false
                    if (fragment.mCommentList.getOrNull(holder.modelPosition) === comment) {
                        (holder.findView(R.id.ll_more_reply) as LinearLayout).visibility = View.VISIBLE
                    }
                    fragment.toast(e!!.message)
                }
            })
    }

}
