/*
 * On a long press of a comment row, it opens a non-cancelable dialog over the black30 mask colour.
 * It passes the row holder and the shared item and mrv holders to DeleteCommentDialogBinder, which
 * reads them only when confirm is tapped.
 */
package com.telnera.ui.video

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog
import kotlin.jvm.internal.Ref

internal class CommentLongClickListener(
    private val fragment: VideoAttentionItemFragment,
    private val item: Ref.ObjectRef<Any>,
    private val mrv: Ref.ObjectRef<RecyclerView>
) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    /**
     * p1 is ignored, and the dialog acts on the holder alone.
     */
    override fun invoke(holder: BindingAdapter.BindingViewHolder, p1: Int) {
        CustomDialog.show(
            DeleteCommentDialogBinder(
                fragment,
                item,
                holder,
                mrv
            )
        ).setCancelable(false)
            .setMaskColor(ContextCompat.getColor(fragment.requireActivity(), R.color.black30))
    }
}
