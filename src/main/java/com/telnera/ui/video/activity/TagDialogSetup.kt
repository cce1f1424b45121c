/*
 * Sets up the tag dialog's BindingAdapter. Every PersonalLabelListSearchApi.DataBean row uses
 * search_skill_item_two, rows are bound by TagDialogItemBind, and taps on tv_skill_name go to
 * TagDialogItemClick.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.PersonalLabelListSearchApi
import com.kongzue.dialogx.dialogs.CustomDialog

class TagDialogSetup(
    private val activity: SearchTwoActivity,
    private val dialog: CustomDialog,
    private val rvList: RecyclerView
) : Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(setup: BindingAdapter, rv: RecyclerView) {
        // Interface types go through addInterfaceType and classes through typePool; both branches
        // register the same layout.
        if (PersonalLabelListSearchApi.DataBean::class.java.isInterface) {
            setup.addInterfaceType(
                PersonalLabelListSearchApi.DataBean::class.java,
                TagDialogInterfaceTypeLayout(R.layout.search_skill_item_two)
            )
        } else {
            setup.typePool[PersonalLabelListSearchApi.DataBean::class.java] =
                TagDialogObjectTypeLayout(R.layout.search_skill_item_two)
        }
        // The activity is handed on so the binder can load drawables, and the dialog so the click
        // handler can dismiss it.
        setup.onBind(TagDialogItemBind(activity))
        setup.onClick(
            R.id.tv_skill_name, block = TagDialogItemClick(dialog, activity, rvList)
        )
    }
}
