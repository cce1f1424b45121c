/*
 * Expands the replies under a comment. It first marks the comment unfolded and hides the
 * more-replies row. It then posts a JSON list request conditioned on this comment's id. On success
 * it stores the returned records on the parent comment and binds them to the row's child list.
 */
package com.telnera.ui.video

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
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
		// The child list is saved on the fragment before the request. onSucceed binds to whatever
		// mChildCommentRv holds when the response arrives.
		fragment.mChildCommentRv = holder.findView(R.id.rv_child_list)
		(fragment.mCommentList.get(holder.modelPosition) as CommentListApi.DataBean.RecordsBean).isUnfold = true
		holder.findView<LinearLayout>(R.id.ll_more_reply).setVisibility(View.GONE)
		// The condition pairs the parent comment's id with 0. The 0 and 1000 fill RequestBean's
		// remaining two parameters.
		val commentBean: CommentListApi.RequestBean = CommentListApi.RequestBean(
			CommentListApi.RequestBean.ConditionBean(
				(fragment.mCommentList.get(holder.modelPosition) as CommentListApi.DataBean.RecordsBean).id,
				0
			), 0, 1000
		)
		val param: String = Gson().toJson(commentBean)
		Log.i("http------------", param)
		EasyHttp.post(fragment.requireActivity() as LifecycleOwner?)
			.api(CommentListApi())
			.body(JsonBody(param))
			.request(object :
				HttpCallback<HttpData<CommentListApi.DataChildBean?>>(fragment) {
				override fun onStart(call: Call) {
				}

				override fun onEnd(call: Call) {
				}

				// The records are stored on the parent bean and then shown. If data is null, the
				// row stays marked unfolded with the more-replies row hidden and no children
				// bound.
				override fun onSucceed(data: HttpData<CommentListApi.DataChildBean?>) {
					if (data.getData() != null) {
						if (data.getData() != null) {
							(fragment.mCommentList.get(holder.modelPosition) as CommentListApi.DataBean.RecordsBean).records =
								data.getData()!!.getRecords()
							fragment.mChildCommentRv!!
								.setModels((fragment.mCommentList.get(holder.modelPosition) as CommentListApi.DataBean.RecordsBean).records)
						}
					}
				}

				// A failure also leaves the comment unfolded and the more-replies row hidden. Only
				// the toast reports the error.
				override fun onFail(e: Exception) {
					super.onFail(e)
					fragment.toast(e.message)
				}
			})
	}
}
