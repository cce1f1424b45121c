/*
 * Opens the delete-comment confirmation when a row is long-pressed. It passes the shared
 * comment-group and RecyclerView references, plus the pressed holder, on to
 * DeleteCommentDialogBinder.
 */
package com.telnera.ui

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog

import kotlin.jvm.internal.Ref

class CommentLongClickListener(
    private val fragment: FriendFragment,
    private val item: Ref.ObjectRef<Any>,
    private val mrv: Ref.ObjectRef<RecyclerView>
) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, p2: Int) {
        // With setCancelable(false), the binder's buttons are what close the dialog, which sits
        // over a black30 mask.
        CustomDialog.show(DeleteCommentDialogBinder(fragment, item,holder,mrv))
                .setCancelable(false)
            .setMaskColor(
                ContextCompat.getColor(fragment.requireActivity(), R.color.black30))
    }
}
