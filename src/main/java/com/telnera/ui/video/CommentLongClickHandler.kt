/*
 * Acts as the long-press listener for comment rows. It opens a DeleteCommentDialog for the pressed
 * holder that cannot be cancelled, over a black30 mask, and passes along the fragment, the shared
 * item reference and the RecyclerView reference; the int argument is not used.
 */
package com.telnera.ui.video

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog
import kotlin.jvm.internal.Ref

internal class CommentLongClickHandler(
    private val fragment: VideoRecommendedItemFragment,
    private val item: Ref.ObjectRef<Any>,
    private val mrv: Ref.ObjectRef<RecyclerView>
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, i: Int) {
        CustomDialog.show(DeleteCommentDialog(fragment, item, holder, mrv))
            .setCancelable(false)
            .setMaskColor(
                ContextCompat.getColor(
                    fragment.requireActivity(),
                    R.color.black30
                )
            )
    }
}
