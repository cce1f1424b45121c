/*
 * Applies a choice made in the scope dialog. It closes the dialog, marks only the tapped
 * DialogItemBean as selected, shows its name in tv_authority, stores its index as mAuthority and
 * passes mSelectList back to the dialog's RecyclerView so the rows rebind.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog
import android.widget.TextView

internal class ScopeItemClickListener(
    private val dialog: CustomDialog,
    private val activity: SendVideoActivity,
    private val rvList: RecyclerView
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(bindingViewHolder: BindingAdapter.BindingViewHolder, viewId: Int) {
        dialog.dismiss()
        // Clearing every flag first keeps at most one item selected.
        activity.mSelectList.forEach {
            it.select = false
        }
        activity.mSelectList[bindingViewHolder.modelPosition].select = true
        activity.findViewById<TextView>(R.id.tv_authority).text =
            activity.mSelectList[bindingViewHolder.modelPosition].name
        // mAuthority holds the list index; for example, tapping the third item stores 2.
        activity.mAuthority = bindingViewHolder.modelPosition
        rvList.setModels(activity.mSelectList)

    }
}
