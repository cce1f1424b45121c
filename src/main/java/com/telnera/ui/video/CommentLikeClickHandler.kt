/*
 * Toggles the like state of a tapped comment. It sends a like request that carries only the
 * comment's id. Only on success does it flip the local isLike between 0 and 1, swap the heart
 * icon, adjust the like count shown in the row and toast the result. A failure changes nothing
 * locally.
 */
package com.telnera.ui.video

import androidx.core.content.ContextCompat
import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentLikeApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class CommentLikeClickHandler(	// 在非匿名内部类/实现类里面访问外部类成员
	private val fragment: VideoRecommendedItemFragment
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
	override fun invoke(
		holder: BindingAdapter.BindingViewHolder,
		position: Int
	) {
		val comment = fragment.mCommentList.get(holder.modelPosition)
		// The comment's id is passed through setVideoId.
		EasyHttp.get(fragment.requireActivity())
			.api(CommentLikeApi().apply { setVideoId(fragment.mCommentList.get(holder.modelPosition).id) })
			.request(object : HttpCallback<HttpData<CommentLikeApi.DataBean?>>(fragment) {
				// These overrides are empty, so the base callback's start and end handling does
				// not run for this request.
				override fun onStart(call: Call) {
				}

				override fun onEnd(call: Call) {
				}

				// A null isLike counts as 0, so a comment never liked before becomes 1. Example:
				// null becomes 1, then 1 becomes 0 on the next successful tap.
				override fun onSucceed(data: HttpData<CommentLikeApi.DataBean?>) {
					val bound = fragment.mCommentList.getOrNull(holder.modelPosition) === comment
					comment.isLike =
						if ((comment.isLike
									?: 0) == 0
						) 1 else 0
					// Any non-zero value after the flip means liked. The count is then raised by
					// one, with a null count taken as 0, so null shows "1" and 4 shows "5".
					if (comment.isLike != 0) {
						if (bound) holder.findView<ImageView>(R.id.iv_like).setImageDrawable(
							ContextCompat.getDrawable(
								fragment.requireContext(),
								R.mipmap.icon_love_red
							)
						)
						comment.likeQuantity =
							(comment.likeQuantity
								?: 0) + 1
						if (bound) holder.findView<TextView>(R.id.tv_like)
							.setText(comment.likeQuantity.toString())
						fragment.toast("点赞成功")
					} else {
						// In the unliked branch the outline icon is restored and the count drops
						// by one, so 5 shows "4".
						if (bound) holder.findView<ImageView>(R.id.iv_like).setImageDrawable(
							ContextCompat.getDrawable(
								fragment.requireContext(),
								R.mipmap.icon_comment_like
							)
						)
						comment.likeQuantity =
							(comment.likeQuantity
								?: 0) - 1
						if (bound) holder.findView<TextView>(R.id.tv_like)
							.setText(comment.likeQuantity.toString())
						fragment.toast("已取消点赞")
					}
				}

				// Failure leaves isLike, the icon and the count as they were, and the exception
				// message is shown as a toast.
				override fun onFail(e: Exception) {
					super.onFail(e)
					fragment.toast(e.message)
				}
			})
	}
}
