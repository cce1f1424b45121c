/*
 * Expands a top-level comment's replies. The tap marks the record as unfolded, hides the row's
 * more-replies bar and posts a list request for that comment's children as a JSON body. On
 * success, the returned records replace the record's own records and are bound to the tapped
 * row's nested RecyclerView while it still shows that record; that list is also saved on the
 * fragment as mChildCommentRv. On failure the record is marked folded and the bar shown again.
 */
package com.telnera.ui.video

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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

class CommentUnfoldClickAction(
    private val fragment: VideoLocalItemFragment,
) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // The row's nested list and record are also kept locally so that the success callback binds
        // into this row's nested list while it still shows this record. mChildCommentRv is a shared
        // field, so a later tap on another row replaces it.
        val childRv = holder.findView<RecyclerView>(R.id.rv_child_list)
        fragment.mChildCommentRv = childRv
        val comment = fragment.mCommentList[holder.modelPosition]
        comment.setUnfold(
            true
        )
        holder.findView<View>(R.id.ll_more_reply).visibility = View.GONE
        // The body is built from the parent comment's id plus fixed numeric arguments, then
        // serialized with Gson and logged before it is posted.
        val requestChildBean = CommentListApi.RequestBean(
            CommentListApi.RequestBean.ConditionBean(
                fragment.mCommentList[holder.modelPosition].id,
                0
            ), 0, 1000
        )
        val json = Gson().toJson(requestChildBean)
        Log.i("http------------", json)
        EasyHttp.post(fragment.requireActivity()).api(CommentListApi()).body(JsonBody(json)).request(
            object : HttpCallback<HttpData<CommentListApi.DataChildBean?>>(fragment) {
                public override fun onSucceed(data: HttpData<CommentListApi.DataChildBean?>) {
                    // When the payload is null, the record's existing replies and the nested list
                    // stay unchanged, but the more-replies bar remains hidden.
                    if (data.data != null) {
                        comment.records =
                            data.data!!.records
                        if (fragment.mCommentList.getOrNull(holder.modelPosition) === comment) {
                            childRv.models = comment.records
                        }
                    }
                }

                public override fun onFail(e: Exception?) {
                    super.onFail(e)
                    comment.setUnfold(false)
                    if (fragment.mCommentList.getOrNull(holder.modelPosition) === comment) {
                        holder.findView<View>(R.id.ll_more_reply).visibility = View.VISIBLE
                    }
                    // The exception's message is shown directly as the toast text.
                    fragment.toast(e!!.message)
                }

                // This override is empty and does not call super, so the base class's end handling
                // does not run for this request.
                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }
            })
    }
}
