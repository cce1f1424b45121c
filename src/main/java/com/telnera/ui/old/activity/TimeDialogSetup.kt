/*
 * Sets up the list inside a CustomDialog so that each String model shows as a time_item row.
 * Tapping a row dismisses the dialog and passes the chosen value, parsed as an Int, to
 * activity.orderTransferToTaskHall. The row is looked up in activity.mTimeList by position, so
 * that list must match the items the adapter shows.
 */
package com.telnera.ui.old.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog
import java.lang.reflect.Modifier

internal class TimeDialogSetup(
    private val dialog: CustomDialog?,
    private val activity: IdfListActivity
) : Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(setup: BindingAdapter, it: RecyclerView) {

        // String is a class, not an interface, so the typePool branch is the one taken. Either
        // branch maps every String model to the same layout.
        if (Modifier.isInterface(String::class.java.modifiers)) {
            setup.addInterfaceType(String::class.java) { R.layout.time_item }
        } else setup.typePool[String::class.java] = { R.layout.time_item }

        setup.onBind {
        val model = getModel<Any>()
        if (model is String) {
            val tv = findView<TextView>(R.id.time)
            tv.text = model
        }
    }


        // Picking a time closes the dialog and transfers the order with the chosen value
        setup.onClick(R.id.time) {
            dialog!!.dismiss()
            val model = activity.mTimeList[modelPosition]
            activity.orderTransferToTaskHall(model.toInt())
        }


    }

}
