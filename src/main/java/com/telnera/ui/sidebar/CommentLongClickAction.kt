/*
 * Handles a long press on a comment row by opening a confirmation dialog built from
 * layout_affirm_dialog. Cancel only closes it. Confirm closes it and sends a VideoCommentDelApi
 * request through EasyHttp, handing the result to CommentDeleteCallback along with the holder.
 */
package com.telnera.ui.sidebar

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.EasyHttp
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

internal class CommentLongClickAction(val activity: ViewingHistoryVideoActivity) :
    Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {    //长按弹出删除评论框
        // Back presses and outside taps can't close the dialog, so only the two buttons end it.
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                v!!.findViewById<TextView>(R.id.tv_title).text = "删除评论"
                v.findViewById<TextView>(R.id.tv_content).text = "是否删除当前选择的评论！"

                v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                    dialog!!.dismiss()
                }
                v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                    dialog!!.dismiss()
                    // The comment id is read from mCommentList at holder.modelPosition when
                    // confirm is tapped, not from the position argument.
                    EasyHttp.get(activity)
                        .api(VideoCommentDelApi().setId(activity.mCommentList[holder.modelPosition].id))
                        .request(CommentDeleteCallback(activity, holder))
                }
            }
        }).setCancelable(false).setMaskColor(ContextCompat.getColor(activity, R.color.black30))
    }
}
