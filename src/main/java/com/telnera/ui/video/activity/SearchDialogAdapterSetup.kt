/*
 * Sets up SearchActivity's search-history dialog list. It holds the list the dialog shows and
 * hands it to SkillSearchSetup, which binds the skill names and handles the taps.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.kongzue.dialogx.dialogs.CustomDialog
import com.telnera.ui.video.LocalSearchBean
import kotlin.jvm.internal.Ref

internal class SearchDialogAdapterSetup(
    private val activity: SearchActivity,
    private val dialog: CustomDialog?,
    private val labelList: List<LocalSearchBean>
) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        val list = Ref.ObjectRef<List<LocalSearchBean>>()
        list.element = labelList
        SkillSearchSetup(activity, dialog, list).invoke(adapter, recyclerView)
    }
}
