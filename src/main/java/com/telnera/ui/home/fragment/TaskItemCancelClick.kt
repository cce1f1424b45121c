/*
 * Handles a tap on a row's cancel button by showing CancelOrderPromptBinder for that holder as a
 * non-cancelable dialog with the black30 mask. The cancellation request starts only from the
 * dialog's confirm button.
 */
package com.telnera.ui.home.fragment

import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog

class TaskItemCancelClick(private val owner: TaskListFragment) : (BindingAdapter.BindingViewHolder, Int) -> Unit{
    override fun invoke(holder: BindingAdapter.BindingViewHolder, p2: Int) {
        CustomDialog.show(CancelOrderPromptBinder(owner, holder))
            .setCancelable(false)
            .setMaskColor(
                ContextCompat.getColor(
                    owner.requireActivity(),
                    R.color.black30
                )
            )
    }
}
