/*
 * Fills the confirmation dialog for deleting a reply. Cancel only dismisses it. Confirm dismisses
 * it, then sends a GET request carrying the id of the reply at holder.modelPosition in the parent
 * held by item. The result goes to DeleteCommentCallback with the same fragment, item, holder and
 * mrv, so the success path edits that same list.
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

class DeleteDialogBinder(
    private val fragment: VideoLocalItemFragment,
    private val item: kotlin.jvm.internal.Ref.ObjectRef<Any>,
    private val holder: BindingAdapter.BindingViewHolder,
    private val mrv: kotlin.jvm.internal.Ref.ObjectRef<RecyclerView>
) : OnBindView<CustomDialog?>(R.layout.layout_affirm_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v!!.findViewById<TextView>(R.id.tv_title).text = "删除评论"
        v.findViewById<TextView>(R.id.tv_content).text = "是否删除当前选择的评论！"
        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog!!.dismiss() }
        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
            // The dialog is closed before the request starts, so the outcome is reported only by
            // the callback's toast.
            dialog!!.dismiss()
            EasyHttp.get(fragment.requireActivity())
                .api(
                    VideoCommentDelApi().setId((item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition].id)
                )
                .request(DeleteCommentCallback(fragment, item, holder, mrv, fragment.requireActivity()))
        }
    }
}
