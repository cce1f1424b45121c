/*
 * Fills the shared confirm-dialog layout with a delete title and prompt. Cancel only dismisses,
 * while confirm dismisses and sends a VideoCommentDelApi GET for the reply at holder.modelPosition
 * inside the RecordsBean in item. The response goes to CommentDeleteCallback with the same
 * fragment, item, holder and mrv, so the list it edits is the one the id was taken from.
 */
package com.telnera.ui.video

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.CommentListApi.DataBean.RecordsBean
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.EasyHttp
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import kotlin.jvm.internal.Ref

internal class DeleteCommentDialogBinder(
    private val fragment: VideoAttentionItemFragment,
    private val item: Ref.ObjectRef<Any>,
    private val holder: BindingAdapter.BindingViewHolder,
    private val mrv: Ref.ObjectRef<RecyclerView>
) : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v!!.findViewById<TextView>(R.id.tv_title).text = "删除评论"
        v.findViewById<TextView>(R.id.tv_content).text = "是否删除当前选择的评论！"
        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dialog!!.dismiss()
        }
        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
            dialog!!.dismiss()
            // A null id makes the safe toInt yield null, so the !! throws and no request is sent.
            EasyHttp.get(fragment.requireActivity())
                .api(
                    VideoCommentDelApi().setId(
                        (item.element as RecordsBean).records[holder.modelPosition].id?.toInt()!!
                    )
                )
                .request(
                    CommentDeleteCallback(
                        fragment,
                        item,
                        holder,
                        mrv,
                        fragment.requireActivity()
                    )
                )
        }
    }

}
