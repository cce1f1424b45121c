/*
 * Sets up a BindingAdapter that shows skill names from LocalSearchBean models. Tapping a name
 * switches the activity to tab 0 and closes the dialog. It then hides the used and ranking
 * sections, shows the search tab and asks for the label list by that skill name. The list is read
 * through the Ref holder when the tap happens, so it uses whatever list the holder has at that
 * moment.
 */
package com.telnera.ui.video.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.LocalSearchBean
import com.kongzue.dialogx.dialogs.CustomDialog
import kotlin.jvm.internal.Ref

internal class SkillSearchSetup(private val activity: SearchActivity, private val dialog: CustomDialog?, private val labelList: Ref.ObjectRef<List<LocalSearchBean>>) : (BindingAdapter, RecyclerView) -> Unit {
    
    override fun invoke(it: BindingAdapter, v: RecyclerView) {
        it.addType<LocalSearchBean>(R.layout.search_skill_item_two)
        it.onBind {
            val item = getModel<Any?>()
            if (item is LocalSearchBean) {
                findView<TextView>(R.id.tv_skill_name).text = item.skillName
            }
        }
        it.onClick(R.id.tv_skill_name) {
            activity.setTab(0)
            dialog!!.dismiss()

            activity.findViewById<LinearLayout>(R.id.ll_used).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.ll_ranking_list).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.ll_search_tab).visibility = View.VISIBLE
            // This assumes the adapter's models follow the same order as labelList.element,
            // because modelPosition indexes that list.
            val skillName: String = labelList!!.element[modelPosition].skillName
            activity.getLabelList(3,skillName)
        }
    }
}
