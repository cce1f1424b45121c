/*
 * Registers the skill_item_three layout for String models, then the text binder. String is a
 * class, not an interface, so isInterface is false and the layout goes straight into typePool.
 */
package com.telnera.ui.old.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import java.lang.reflect.Modifier

object ShareSetupAction : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(p1: BindingAdapter, p2: RecyclerView) {
        if (Modifier.isInterface(String::class.java.modifiers)) {
            p1.addInterfaceType(String::class.java, ShareInterfaceTypeLayout(R.layout.skill_item_three))
        } else {
            p1.typePool[String::class.java] = ShareNullTypeLayout(R.layout.skill_item_three)
        }
        p1.onBind(ShareTextBindAction)
    }
}
