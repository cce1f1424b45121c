/*
 * Dialog listing the current gift's specification tags taken from mGiftClassify. Picking one
 * writes it to tv_specification and mGiftSpec and closes the dialog. mGiftClassify must already be
 * set, either by GiftListCallback or by GiftItemClick.
 */
package com.telnera.ui.sidebar

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class TagSelectDialogBind(private val activity: ActivityProjectDetailActivity) :
    OnBindView<CustomDialog>(R.layout.layout_select_tag_dialog) {
    @SuppressLint("SetTextI18n")
    public override fun onBind(dialog: CustomDialog?, v: View?) {
        val tagList =activity.mGiftClassify.split(",")
        var mTagList= ArrayList<String>()
        for(bean in tagList){
            // split keeps empty pieces, so they are filtered out here. For example, "S,,M," gives
            // [S, M].
            if (bean!=""){
                mTagList.add(bean)
            }
        }
        // init RecyclerView
        val rvList = v!!.findViewById<RecyclerView>(R.id.rv_list)
        rvList.linear().setup {
            addType<String>(R.layout.time_item)

            onBind {
                when(val model=model){
                    is String->{
                        val tvCardName=findView<TextView>(R.id.tv_number)
                        tvCardName.text=model
                    }
                }
            }
            onClick(R.id.tv_number){
                // modelPosition indexes the same mTagList that was given as models, so the clicked
                // row and the chosen tag always match.
                activity.findViewById<TextView>(R.id.tv_specification).text = mTagList[modelPosition]
                activity.mGiftSpec = mTagList[modelPosition]
                dialog!!.dismiss()

            }
        }.models = mTagList
        // This replaces the manager that linear() installed with one that cannot scroll
        // vertically, so the tag list never scrolls inside the dialog.
        rvList.layoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }
}
