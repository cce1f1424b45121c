/*
 * Toggles the like on a comment row through CommentLikeApi. The row's icon and count are updated
 * only after the server replies, and only while the row still shows the tapped entry. The handler
 * reads and writes the entry at holder.modelPosition in activity.mCommentList at tap time. That
 * entry's isLike and likeQuantity decide, and then record, the new state. Nothing changes locally
 * on failure; only the exception message is shown.
 */
package com.telnera.ui.mine.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentLikeApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class CommentLikeClickHandler(private val activity: MineVideoActivity) :
    (BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingViewHolder, position: Int) {
        val comment = activity.mCommentList[holder.modelPosition]
        EasyHttp.get(activity)
            .api(CommentLikeApi().apply {
                // The comment's id is passed through setVideoId after conversion with toInt.
                setVideoId(activity.mCommentList[holder.modelPosition].id.toInt())
            })
            .request(object : HttpCallback<HttpData<CommentLikeApi.DataBean>>(activity) {
                // onStart and onEnd are overridden with empty bodies and do not call super, so
                // nothing extra runs when the request starts or ends.
                override fun onStart(call: Call) {

                }

                override fun onSucceed(data: HttpData<CommentLikeApi.DataBean>?) {
                    val bound = activity.mCommentList.getOrNull(holder.modelPosition) === comment
                    // A null isLike counts as 0. The toggle maps 0 to 1 and any other value to 0.
                    // Example: isLike null becomes 1, and isLike 1 becomes 0.
                    val likeState = (if (comment.isLike == null) 0 else comment.isLike!!)


                    comment.isLike = if (likeState == 0) {

                        1

                    } else {
                        0

                    }

                    // The new isLike picks the branch. 0 means the like was just removed: the
                    // plain icon is shown and the count drops by one. 1 means it was just added:
                    // the red icon is shown and the count rises by one.
                    if (comment.isLike == 0) {
                        if (bound) holder.findView<ImageView>(R.id.iv_like)
                            .setImageDrawable(
                                ContextCompat.getDrawable(
                                    activity,
                                    R.mipmap.icon_comment_like
                                )
                            )

                        // A null likeQuantity is first set to 0 and then adjusted. Example: a
                        // count of 3 becomes 2 here, and 3 becomes 4 in the other branch.
                        // tv_child_num shows the result.
                        comment.likeQuantity =
                            if (comment.likeQuantity == null) 0 else comment.likeQuantity!!
                        comment.likeQuantity =
                            comment.likeQuantity!! - 1
                        if (bound) holder.findView<TextView>(R.id.tv_child_num).text =
                            comment.likeQuantity.toString()
                        activity.toast("已取消点赞")

                    } else {
                        if (bound) holder.findView<ImageView>(R.id.iv_like)
                            .setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_love_red))

                        comment.likeQuantity =
                            if (comment.likeQuantity == null) 0 else comment.likeQuantity!!
                        comment.likeQuantity =
                            comment.likeQuantity!! + 1
                        if (bound) holder.findView<TextView>(R.id.tv_child_num).text =
                            comment.likeQuantity.toString()
                        activity.toast("点赞成功")
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Shows the exception's message as a toast after super's failure handling.
                    activity.toast(e?.message)
                }

                override fun onEnd(call: Call) {

                }

            })


    }
}
