/*
 * Configures the label list's BindingAdapter. It maps VideoLabelApi.DataBean to the row layout,
 * then attaches SelectTagOnBind and SelectTagOnClick, which both hold the activity.
 */
package com.telnera.ui.video.activity

import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.VideoLabelApi
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Modifier

internal class SelectTagSetup(val activity: SendVideoActivity) :
    (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(setup: BindingAdapter, it: RecyclerView) {
        // Reflection picks the registration path: addInterfaceType for interface types and
        // typePool for classes. Both give dialog_select_item.
        if (Modifier.isInterface(VideoLabelApi.DataBean::class.java.modifiers)) {
            with(setup) {
                VideoLabelApi.DataBean::class.java.addInterfaceType(
                    SelectTagInterfaceLayout(R.layout.dialog_select_item)
                )
            }
        } else {
            setup.typePool.put(
                VideoLabelApi.DataBean::class.java,
                SelectTagPoolLayout(R.layout.dialog_select_item)
            )
        }
        setup.onBind(SelectTagOnBind(activity))
        // Clicks are registered on the item_view child of each row.
        setup.onClick(R.id.item_view, block = SelectTagOnClick(activity))
    }
}
