/*
 * Long-press handler for reply rows that opens a confirmation dialog with a black30 dimming mask.
 * It passes the activity, the boxed parent comment, the pressed row's holder and the boxed
 * RecyclerView to DeleteCommentDialogBind, which deletes on confirm. Because the dialog is not
 * cancelable, only its own buttons close it.
 */
package com.telnera.ui.mine.activity

import androidx.core.content.ContextCompat

import com.drake.brv.BindingAdapter
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog

import kotlin.jvm.internal.Ref
import androidx.recyclerview.widget.RecyclerView

internal class CommentLongClickListener(
    private val activity: MineVideoActivity,
    private val item: Ref.ObjectRef<Any>,
    private val mrv: Ref.ObjectRef<RecyclerView>
) :
    ((BindingAdapter.BindingViewHolder, Int) -> Unit) {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, i: Int) {
        CustomDialog.show(DeleteCommentDialogBind(activity, item, holder, mrv))
            .setCancelable(false).setMaskColor(
                ContextCompat.getColor(activity, R.color.black30)
            )
    }

}
