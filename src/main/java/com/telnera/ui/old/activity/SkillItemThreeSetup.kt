/*
 * Adapter setup that shows each String model as a skill_item_three row, writing the text into the
 * view with id time. It registers no click handlers, so rows are display-only.
 */
package com.telnera.ui.old.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import android.widget.TextView
import com.telnera.R
import java.lang.reflect.Modifier

internal object SkillItemThreeSetup :
    Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(setup: BindingAdapter, it: RecyclerView) {

        if (Modifier.isInterface(String::class.java.modifiers)) {
            setup.addInterfaceType(String::class.java) { R.layout.skill_item_three }
        } else setup.typePool[String::class.java] = { R.layout.skill_item_three }

        // Models that are not Strings are bound without any text being set.
        setup.onBind {
            val model = getModel<Any>()
            if (model is String) {
                val tv = findView<TextView>(R.id.time)
                tv.text = model


            }
        }


    }
}
