/*
 * Tap on an entry of SearchTwoActivity's search-history dialog: closes the dialog, then runs the
 * entry's search through SearchLocalItemClick.
 */
package com.telnera.ui.video.activity

import com.drake.brv.BindingAdapter
import com.kongzue.dialogx.dialogs.CustomDialog
import com.telnera.ui.video.LocalSearchBean
import kotlin.jvm.internal.Ref

class SearchDialogItemClick(
    private val labelList: Ref.ObjectRef<List<LocalSearchBean>>,
    private val activity: SearchTwoActivity,
    private val dialog: CustomDialog
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        dialog.dismiss()
        SearchLocalItemClick(activity, labelList).invoke(holder, position)
    }
}
