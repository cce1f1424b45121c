/*
 * Sets up the BRV adapter of the scope dialog list. It registers the single row layout for
 * DialogItemBean, then attaches ScopeItemBinder for binding and ScopeItemClickListener for taps on
 * item_view.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.common.DialogItemBean
import com.kongzue.dialogx.dialogs.CustomDialog
import java.lang.reflect.Modifier

internal class ScopeSetupAction(
    private val activity: SendVideoActivity,
    private val dialog: CustomDialog,
    private val rvList: RecyclerView
) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(bindingadapter: BindingAdapter, recyclerview: RecyclerView) {
        // Interface types are registered through addInterfaceType and class types through the
        // typePool map, and either way every DialogItemBean gets dialog_select_item.
        if (Modifier.isInterface(DialogItemBean::class.java.modifiers)) {
            with(bindingadapter) {
                DialogItemBean::class.java.addInterfaceType(
                    ScopeInterfaceTypeFactory(R.layout.dialog_select_item))
            }
        } else {
            bindingadapter.typePool[DialogItemBean::class.java] = ScopeTypeFactory(R.layout.dialog_select_item)
        }
        bindingadapter.onBind(ScopeItemBinder(activity))
        bindingadapter.onClick(R.id.item_view,
            ScopeItemClickListener(dialog, activity, rvList))
    }
}
