/*
 * Expands a top-level comment's replies. The tap marks the record as unfolded, hides the row's
 * more-replies bar and posts a list request for that comment's children as a JSON body. On
 * success, the returned records replace the record's own records and are bound to the nested
 * RecyclerView saved on the fragment as mChildCommentRv.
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
        // mChildCommentRv is saved before the request so that the success callback binds into this
        // row's nested list. It is a shared field, so a later tap on another row replaces it.
        fragment.mChildCommentRv = holder.findView<RecyclerView>(R.id.rv_child_list)
        (fragment.mCommentList[holder.modelPosition] as CommentListApi.DataBean.RecordsBean).setUnfold(
            true
        )
        holder.findView<View>(R.id.ll_more_reply).visibility = View.GONE
        // The body is built from the parent comment's id plus fixed numeric arguments, then
        // serialized with Gson and logged before it is posted.
        val requestChildBean = CommentListApi.RequestBean(
            CommentListApi.RequestBean.ConditionBean(
                (fragment.mCommentList[holder.modelPosition] as CommentListApi.DataBean.RecordsBean).id,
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
                        (fragment.mCommentList[holder.modelPosition] as CommentListApi.DataBean.RecordsBean).records =
                            data.data!!.records
                        fragment.mChildCommentRv!!.models =
                            (fragment.mCommentList[holder.modelPosition]
                                    as CommentListApi.DataBean.RecordsBean).records
                    }
                }

                public override fun onFail(e: Exception?) {
                    super.onFail(e)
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
