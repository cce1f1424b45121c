/*
 * Handles a long press on a comment row by showing a confirmation dialog. Confirming closes the
 * dialog and sends a delete request with the pressed comment's id. CommentDeleteListener receives
 * the fragment, the holder and the activity to handle the response.
 */
package com.telnera.ui.video

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.EasyHttp
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

internal class CommentDelLongClick(	// 在非匿名内部类/实现类里面访问外部类成员
	private val fragment: VideoRecommendedItemFragment
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
	override fun invoke(
		holder: BindingAdapter.BindingViewHolder,
		position: Int
	) {

		// The dialog uses the confirm layout. Because of setCancelable(false) below, back presses
		// and outside taps do not close it, so only the two buttons do. The mask colour dims the
		// screen behind it.
		CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
			override fun onBind(
				dialog: CustomDialog,
				v: View,
			) {
				val title: TextView = v.findViewById(R.id.tv_title)
				title.setText("删除评论")
				val content: TextView = v.findViewById(R.id.tv_content)
				content.setText("是否删除当前选择的评论！")
				val cancelButton: TextView = v.findViewById(R.id.btn_cancel)
				cancelButton.setOnClickListener { dialog.dismiss() }
				val affirmButton: TextView = v.findViewById(R.id.btn_affirm)
				affirmButton.setOnClickListener {
					dialog.dismiss()
					// The id is read through holder.modelPosition when the button is clicked, not
					// from the position argument. The activity is the lifecycle owner for the
					// request.
					EasyHttp.get(fragment.requireActivity())
						.api(VideoCommentDelApi().setId(fragment.mCommentList.get(holder.modelPosition).id))
						.request(CommentDeleteListener(fragment, holder, fragment.requireActivity()))
				}
			}
		})
			.setCancelable(false).setMaskColor(
				ContextCompat.getColor(
					fragment.requireActivity(),
					R.color.black30
				)
			)
	}
}
