/*
 * Expands a comment's replies when its more-replies bar is tapped. It records the row's child list
 * in the fragment, marks the comment as unfolded and hides the bar. It then posts a CommentListApi
 * query for that comment's children, which ChildCommentsCallback handles.
 */
package com.telnera.ui

import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.CommentListApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody


class ChildCommentsClickListener(private val fragment: FriendFragment):Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    //展开二级评论
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int){
        // 留在显示当前holder，方便更新数据
        fragment.mChildCommentRv = holder.itemView.findViewById<RecyclerView>(R.id.rv_child_list)
        // The saved RecyclerView is what tells ChildCommentsCallback which child list to fill once
        // the reply comes back.
        fragment.mCommentList[holder.modelPosition].unfold = true
        holder.itemView.findViewById<LinearLayout>(R.id.ll_more_reply).visibility = View.GONE
        // 二级评论监听
        val conditionBean = CommentListApi.RequestBean.ConditionBean(
            fragment.mCommentList[holder.modelPosition].id,0)

        val bean = CommentListApi.RequestBean(conditionBean,0,1000)
        // The body is sent as a Gson JSON string rather than as form fields, and the same string
        // is logged just before the request.
        val json: String = Gson().toJson(bean)
        Log.i("http------------",json)
        EasyHttp.post(fragment.requireActivity())
            .api(CommentListApi())
            .body(JsonBody(json))
            .request(ChildCommentsCallback(fragment,holder))

    }
}
