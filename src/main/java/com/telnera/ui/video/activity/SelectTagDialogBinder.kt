/*
 * Configures the select-tag dialog's BindingAdapter. It registers the search_skill_item_two layout
 * for DataBean models, installs the bind listener that draws the selection state, and routes taps
 * on tv_skill_name to the click listener that applies the selection.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.PersonalLabelListSearchApi
import com.kongzue.dialogx.dialogs.CustomDialog
import java.lang.reflect.Modifier

class SelectTagDialogBinder (private val activity: SearchActivity,private val dialog: CustomDialog?,private val rvList: RecyclerView?) : (BindingAdapter,RecyclerView) -> Unit {
    override fun invoke(setup: BindingAdapter, recyclerView: RecyclerView) {
        // DataBean is checked by reflection: if it is an interface, its implementers get the
        // layout through addInterfaceType, otherwise the class itself is keyed in typePool.
        if (Modifier.isInterface(PersonalLabelListSearchApi.DataBean::class.java.modifiers)) {
            // 指向标记了指定接口的Model
            setup.addInterfaceType(
                PersonalLabelListSearchApi.DataBean::class.java,
                SelectTagInterfaceTypeLayout(R.layout.search_skill_item_two)
            )
        } else {
            // 指向指定类型的Model
            setup.typePool[PersonalLabelListSearchApi.DataBean::class.java] =
                SelectTagTypeLayout(R.layout.search_skill_item_two)
        }
        setup.onBind(SelectTagBindListener(activity))
        setup.onClick(R.id.tv_skill_name, block = SelectTagClickListener(dialog, activity,rvList))
    }
}
