/*
 * Registers skill_item_two as the layout for String models and attaches WorkerTextOnBind. Because
 * it is an object, one shared instance serves every adapter it is passed to.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.telnera.R

import java.lang.reflect.Modifier

 object WorkerSetup : Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(setup: BindingAdapter, recyclerView: RecyclerView) {
        // Interface types are registered through addInterfaceType. Classes are put into typePool
        // under their exact class.
        if (Modifier.isInterface(String::class.java.modifiers)) {
            setup.addInterfaceType(String::class.java, WorkerInterfaceLayout(R.layout.skill_item_two))
        } else {
            setup.typePool.put(String::class.java, WorkerPoolLayout(R.layout.skill_item_two))
        }
        setup.onBind(WorkerTextOnBind)
    }
}
