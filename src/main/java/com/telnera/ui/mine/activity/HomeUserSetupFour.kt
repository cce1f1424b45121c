/*
 * Sets up a BRV BindingAdapter so every String model becomes a row using the gray skill item
 * layout, with the string shown in its tv_name view; invoke takes the adapter together with its
 * RecyclerView.
 */
package com.telnera.ui.mine.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import java.lang.reflect.Modifier

object HomeUserSetupFour : Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(setup: BindingAdapter, recyclerView: RecyclerView) {
        //1.对于 接口类型 不用 <>，然后根据接口字节码添加和获取即可。
        if (Modifier.isInterface(String::class.java.modifiers)) {
            //在这里可以对模型对象添加判断
            setup.addInterfaceType(String::class.java) {
                R.layout.skill_item_gray_two
            }
        } else setup.typePool[String::class.java] = {
            R.layout.skill_item_gray_two
        }
        // Runs for each bound row; a model that is not a String leaves tv_name unchanged.
        setup.onBind {
            val model = getModel<Any>()
            if (model is String) {
                findView<TextView>(R.id.tv_name).text = model
            }
        }
    }
}
