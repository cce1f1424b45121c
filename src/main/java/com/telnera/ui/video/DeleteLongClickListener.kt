/*
 * Long-press handler for a reply row. It opens a delete confirmation dialog over a black30 mask,
 * set not cancelable, and passes along the pressed holder and the shared item and mrv holders.
 */
package com.telnera.ui.video

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog

class DeleteLongClickListener(
    private val fragment: VideoLocalItemFragment,
    private val item: kotlin.jvm.internal.Ref.ObjectRef<Any>,
    private val mrv: kotlin.jvm.internal.Ref.ObjectRef<RecyclerView>
) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        CustomDialog.show(DeleteDialogBinder(fragment, item, holder, mrv))
            .setCancelable(false)
            .setMaskColor(ContextCompat.getColor(fragment.requireActivity(), R.color.black30))
    }
}
