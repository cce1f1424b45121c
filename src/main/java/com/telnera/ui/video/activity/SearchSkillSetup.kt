/*
 * Sets up SearchTwoActivity's search-history dialog list. It holds the list the dialog shows and
 * hands it to SearchDialogSetup, which binds the rows and handles the taps.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.kongzue.dialogx.dialogs.CustomDialog
import com.telnera.ui.video.LocalSearchBean
import kotlin.jvm.internal.Ref

internal class SearchSkillSetup(
    private val labelList: List<LocalSearchBean>,
    private val activity: SearchTwoActivity,
    private val dialog: CustomDialog
) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        val list = Ref.ObjectRef<List<LocalSearchBean>>()
        list.element = labelList
        SearchDialogSetup(list, activity, dialog).invoke(adapter, recyclerView)
    }
}
