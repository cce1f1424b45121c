/*
 * Long-pressing a reply row opens the delete confirmation for that row and passes the pressed
 * holder so the dialog can find its model position.
 */
package com.telnera.ui.sidebar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog
import kotlin.jvm.internal.Ref

internal class LongClickHandler(
    private val activity: ViewingHistoryVideoActivity,
    private val item: Ref.ObjectRef<Any?>,
    private val mrv: Ref.ObjectRef<RecyclerView>
) : (BindingAdapter.BindingViewHolder, Int) -> Unit{
    override fun invoke(onLongClick: BindingAdapter.BindingViewHolder, i: Int) {
        // With setCancelable(false), back presses and outside taps do not close the dialog, and
        // the mask uses the black30 color.
        CustomDialog.show(DeleteCommentDialog(activity, item, onLongClick, mrv)).setCancelable(false).setMaskColor(ContextCompat.getColor(activity, R.color.black30))
    }
}
