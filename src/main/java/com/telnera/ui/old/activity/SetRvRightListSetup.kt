/*
 * Configures the right-hand child list's BindingAdapter. It registers the ChildBean row layout,
 * the bind callback and the title click handler, and passes the activity and the shared parent Ref
 * through to the click handler.
 */
package com.telnera.ui.old.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.home.api.UserGetSkillApi
import java.lang.reflect.Modifier
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class SetRvRightListSetup(
    private val activity: SelectServiceActivity,
    private val item: Ref.ObjectRef<Any>
) : Lambda<Unit>(2),
    Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(setup: BindingAdapter, it: RecyclerView) {
        // An interface type is registered through addInterfaceType, and a concrete class goes
        // straight into typePool; both map ChildBean to layout_right_skill_child_item.
        if (Modifier.isInterface(UserGetSkillApi.DataBean.ChildBean::class.java.modifiers)) {
            setup.addInterfaceType(
                UserGetSkillApi.DataBean.ChildBean::class.java,
                SetRvRightListInterfaceType(
                    R.layout.layout_right_skill_child_item
                )
            )
        } else {
            setup.typePool[UserGetSkillApi.DataBean.ChildBean::class.java] =
                SetRvRightListPoolType(R.layout.layout_right_skill_child_item)
        }
        setup.onBind(SetRvRightListOnBind)
        // Clicks are bound only on tv_right_child_title, not on the whole row.
        setup.onClick(R.id.tv_right_child_title, block = SetRvRightListOnClick(activity, item))
    }
}
