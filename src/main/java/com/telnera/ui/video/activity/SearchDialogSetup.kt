/*
 * Sets up a BindingAdapter for LocalSearchBean rows. It gives every row the
 * search_skill_item_local layout, attaches SearchLocalItemBind, and sends taps on tv_skill_name
 * to a SearchDialogItemClick built with the same label list holder, activity and dialog.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.LocalSearchBean
import com.kongzue.dialogx.dialogs.CustomDialog
import kotlin.jvm.internal.Ref

class SearchDialogSetup(
    private val labelList: Ref.ObjectRef<List<LocalSearchBean>>,
    private val activity: SearchTwoActivity,
    private val dialog: CustomDialog
) : Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(setup: BindingAdapter, rv: RecyclerView) {
        // Interface types are registered with addInterfaceType and classes through typePool, so
        // exactly one branch applies to LocalSearchBean.
        if (LocalSearchBean::class.java.isInterface) {
            setup.addInterfaceType(
                LocalSearchBean::class.java,
                SearchLocalInterfaceTypeLayout(R.layout.search_skill_item_local)
            )
        } else {
            setup.typePool[LocalSearchBean::class.java] =
                SearchLocalObjectTypeLayout(R.layout.search_skill_item_local)
        }
        setup.onBind(SearchLocalItemBind)
        setup.onClick(
            R.id.tv_skill_name, block = SearchDialogItemClick(labelList, activity, dialog)
        )
    }
}
