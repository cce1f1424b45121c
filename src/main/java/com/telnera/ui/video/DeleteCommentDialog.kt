/*
 * Fills the confirm dialog layout for deleting a comment and wires its buttons. Cancel only
 * dismisses the dialog. Confirm dismisses it and sends a delete request for the child record at
 * the pressed row's position. The same fragment, item, holder and mrv references go on to
 * VideoRecommendedDeleteCommentCallback, which updates the list once the server answers.
 */
package com.telnera.ui.video

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.CommentListApi
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.EasyHttp
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import kotlin.jvm.internal.Ref

internal class DeleteCommentDialog(
    private val fragment: VideoRecommendedItemFragment,
    private val item: Ref.ObjectRef<Any>,
    private val holder: BindingAdapter.BindingViewHolder,
    private val mrv: Ref.ObjectRef<RecyclerView>
) :
    OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val btnTitle = v!!.findViewById<TextView>(R.id.tv_title)
        btnTitle.text = "删除评论"
        val btnText = v.findViewById<TextView>(R.id.tv_content)
        btnText.text = "是否删除当前选择的评论！"
        val cancel = v.findViewById<TextView>(R.id.btn_cancel)
        cancel.setOnClickListener { dialog!!.dismiss() }
        val affirm = v.findViewById<TextView>(R.id.btn_affirm)
        affirm.setOnClickListener {
            dialog!!.dismiss()

            // The request is tied to the activity's lifecycle. The id comes from the parent
            // RecordsBean held in item, so item.element must be a RecordsBean when confirm is
            // pressed.
            EasyHttp.get(fragment.requireActivity())
                .api(
                    VideoCommentDelApi()
                        .setId((item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition].id)
                )
                .request(
                    VideoRecommendedDeleteCommentCallback(fragment, item, holder, mrv, fragment.requireActivity())
                )
        }
    }
}
