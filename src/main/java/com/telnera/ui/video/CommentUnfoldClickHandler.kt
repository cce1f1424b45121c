/*
 * Expands the replies under a comment. It first marks the comment unfolded and hides the
 * more-replies row. It then posts a JSON list request conditioned on this comment's id. On success
 * it stores the returned records on the parent comment and binds them to the row's child list while
 * the row still shows that comment. On failure the comment is marked folded and the row shown again.
 */
package com.telnera.ui.video

import android.util.Log
import android.view.View
import android.widget.LinearLayout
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

internal class CommentUnfoldClickHandler(	// 在非匿名内部类/实现类里面访问外部类成员
	private val fragment: VideoRecommendedItemFragment
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
	override fun invoke(
		holder: BindingAdapter.BindingViewHolder,
		position: Int
	) {
		// The child list is saved on the fragment before the request. onSucceed binds to the list
		// captured here for this row while the row still shows the comment taken below.
		fragment.mChildCommentRv = holder.findView(R.id.rv_child_list)
		val childCommentRv = fragment.mChildCommentRv
		val comment = fragment.mCommentList.get(holder.modelPosition)
		comment.isUnfold = true
		holder.findView<LinearLayout>(R.id.ll_more_reply).setVisibility(View.GONE)
		// The condition pairs the parent comment's id with 0. The 0 and 1000 fill RequestBean's
		// remaining two parameters.
		val commentBean: CommentListApi.RequestBean = CommentListApi.RequestBean(
			CommentListApi.RequestBean.ConditionBean(
				fragment.mCommentList.get(holder.modelPosition).id,
				0
			), 0, 1000
		)
		val param: String = Gson().toJson(commentBean)
		Log.i("http------------", param)
		EasyHttp.post(fragment.requireActivity())
			.api(CommentListApi())
			.body(JsonBody(param))
			.request(object :
				HttpCallback<HttpData<CommentListApi.DataChildBean?>>(fragment) {
				override fun onStart(call: Call) {
				}

				override fun onEnd(call: Call) {
				}

				// The records are stored on the parent bean and then shown while the row still shows
				// it. If data is null, the row stays marked unfolded with the more-replies row hidden
				// and no children bound.
				override fun onSucceed(data: HttpData<CommentListApi.DataChildBean?>) {
					if (data.getData() != null) {
						if (data.getData() != null) {
							comment.records =
								data.getData()!!.getRecords()
							if (fragment.mCommentList.getOrNull(holder.modelPosition) === comment) {
								childCommentRv!!
									.setModels(comment.records)
							}
						}
					}
				}

				// A failure marks the comment folded again and shows its more-replies row again
				// while the row still shows this comment. The toast reports the error.
				override fun onFail(e: Exception) {
					super.onFail(e)
					comment.isUnfold = false
					if (fragment.mCommentList.getOrNull(holder.modelPosition) === comment) {
						holder.findView<LinearLayout>(R.id.ll_more_reply).setVisibility(View.VISIBLE)
					}
					fragment.toast(e.message)
				}
			})
	}
}
