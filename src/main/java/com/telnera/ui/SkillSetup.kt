/*
 * Sets up a BindingAdapter so String items use the skill_item layout. The layout is registered as
 * an interface type when String's class has the interface modifier, and through the type pool
 * otherwise. SkillTextOnBind is then attached to fill each item.
 */
package com.telnera.ui

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import java.lang.reflect.Modifier

internal object SkillSetup : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(self: BindingAdapter, recyclerView: RecyclerView) {
        if (Modifier.isInterface(String::class.java.modifiers)) {
            self.addInterfaceType(String::class.java, SkillLayoutInterfaceType(R.layout.skill_item))
        } else {
            self.typePool.put(String::class.java, SkillLayoutPoolType(R.layout.skill_item))
        }
        self.onBind(SkillTextOnBind)
    }
}
