/*
 * Configures the friend-picker adapter. It registers the star-record row layout, then attaches the
 * row binder and the click handler, which share the same activity and dialog.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.mine.api.PersonalUserMyStarApi
import com.kongzue.dialogx.dialogs.CustomDialog

import java.lang.reflect.Modifier

internal class StarFriendSetup(
    private val activity: SendVideoActivity,
    private val dialog: CustomDialog?
) : (BindingAdapter, RecyclerView) -> Unit {

    override fun invoke(setup: BindingAdapter, recyclerView: RecyclerView) {
        // Interface models are registered separately from concrete model classes
        if (Modifier.isInterface(PersonalUserMyStarApi.DataBean.RecordsBean::class.java.modifiers)) {
            setup.addInterfaceType(
                PersonalUserMyStarApi.DataBean.RecordsBean::class.java,
                InterfaceTypeLayout(R.layout.activity_select_friend_item)
            )
        } else {
            // A concrete class is keyed directly in the type pool; both branches map to the same
            // row layout.
            setup .typePool[PersonalUserMyStarApi.DataBean.RecordsBean::class.java] = TypePoolLayout(R.layout.activity_select_friend_item)
        }
        setup.onBind(FriendItemBinder(activity))
        // Only taps on layout_select inside a row trigger the mention insertion.
        setup.onClick(R.id.layout_select, block = StarClickHandler(activity, dialog))
    }

}
