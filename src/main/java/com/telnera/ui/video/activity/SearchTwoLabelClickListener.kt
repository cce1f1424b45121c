/*
 * Click handler for search label items. It reads the tapped entry through a Ref.ObjectRef, so it
 * always sees the list currently held there. Entries whose id is null or non-zero switch
 * SearchTwoActivity to its search tab and query labels by skill name. An id of exactly 0 instead
 * fills the search box and runs a text search.
 */
package com.telnera.ui.video.activity

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.LocalSearchBean
import com.kongzue.dialogx.dialogs.CustomDialog
import kotlin.jvm.internal.Ref

class SearchTwoLabelClickListener(
    private val labelList: Ref.ObjectRef<List<LocalSearchBean>>,
    private val activity: SearchTwoActivity,
    private val dialog: CustomDialog?
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, itemVIewType: Int) {
        // The dialog is dereferenced with !! in this branch, so a null dialog only works for
        // entries whose id is 0.
        if (labelList.element[holder.modelPosition].id == null || labelList.element[holder.modelPosition].id != 0) {
            activity.setTab(0)
            dialog!!.dismiss()
            activity.findViewById<LinearLayout>(R.id.ll_used).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.ll_ranking_list).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.ll_search_tab).visibility = View.VISIBLE
            //点击上次搜索和推荐标签查询专业类型
            val currentItem1 = labelList.element[holder.modelPosition].skillName
            activity.getLabelList(3, currentItem1)
        } else {
            activity.findViewById<EditText>(R.id.et_search)
                .setText(labelList.element[holder.modelPosition].skillName)
            activity.searchTag()
        }
    }
}
