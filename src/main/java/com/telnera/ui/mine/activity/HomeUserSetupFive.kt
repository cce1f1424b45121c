/*
 * Registers String models with a BindingAdapter so each one inflates the plain skill item layout,
 * then writes the string into that row's tv_name text view when the row is bound.
 */
package com.telnera.ui.mine.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import java.lang.reflect.Modifier

object HomeUserSetupFive : Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(setup: BindingAdapter, recyclerView: RecyclerView) {
        //1.对于 接口类型 不用 <>，然后根据接口字节码添加和获取即可。
        if (Modifier.isInterface(String::class.java.modifiers)) {
            //在这里可以对模型对象添加判断
            setup.addInterfaceType(String::class.java) {
                R.layout.skill_item
            }
        } else setup.typePool[String::class.java] = {
            R.layout.skill_item
        }
        // getModel<Any> avoids a cast failure; the String check guards the text assignment.
        setup.onBind {
            val model = getModel<Any>()
            if (model is String) {
                findView<TextView>(R.id.tv_name).text = model
            }
        }
    }
}
