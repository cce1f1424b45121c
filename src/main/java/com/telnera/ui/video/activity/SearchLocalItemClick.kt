/*
 * Handles a tap on a search history entry by copying its skillName into et_search. It then either
 * runs the activity's own text search or switches to the search tab and loads labels by that name.
 */
package com.telnera.ui.video.activity

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.LocalSearchBean
import kotlin.jvm.internal.Ref

class SearchLocalItemClick(
    private val activity: SearchTwoActivity,
    private val labelList: Ref.ObjectRef<List<LocalSearchBean>>
) :
    Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, itemPosition: Int) {
        // The entry is read through labelList.element on every tap, so it comes from whatever list
        // the holder currently holds.
        activity.findViewById<EditText>(R.id.et_search).setText(labelList.element[holder.modelPosition].skillName)
        // Entries saved by TagDialogItemClick carry the tag's id, so they take the else branch
        // unless that id is 0.
        if (labelList.element[holder.modelPosition].id == 0) {
            //自己搜索
            activity.searchTag()
        } else {
            activity.setTab(0)
            activity.findViewById<LinearLayout>(R.id.ll_used).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.ll_ranking_list).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.ll_search_tab).visibility = View.VISIBLE
            //进行搜索
            activity.getLabelList(
                3,
                labelList.element[holder.modelPosition].skillName
            )
        }
    }
}
