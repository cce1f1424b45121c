/*
 * Asks for confirmation before deleting a draft video. The dialog cannot be dismissed by the user
 * outside its buttons. On confirm, the entry is removed from the fragment's mLocalVideoList and
 * the whole remaining list is saved as JSON under LOCAL_VIDEO_LIST. The RecyclerView models are
 * then reset from that same list, so the stored copy and the screen stay in step.
 */
package com.telnera.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels
import com.telnera.R
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class LocalVideoDeleteClickHandler(
    private val fragment: MineFragment
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                v!!.findViewById<TextView>(R.id.tv_title).text = "提示"
                v.findViewById<TextView>(R.id.tv_content).text = "是否删除该缓存视频?"
                v.findViewById<TextView>(R.id.btn_cancel).also {
                    it.text = "取消"
                    it.setOnClickListener {
                        dialog!!.dismiss()
                    }
                }

                v.findViewById<TextView>(R.id.btn_affirm).also {
                    it.text = "确定"
                    it.setOnClickListener {
                        dialog!!.dismiss()
                        // holder.modelPosition is read when the confirm button is pressed, not
                        // when the dialog opened.
                        fragment.mLocalVideoList.removeAt(holder.modelPosition)
                        // The full list is serialized again, not just the removed item, so the
                        // stored value always mirrors the in-memory list after removal.
                        val jsonStr = Gson().toJson(fragment.mLocalVideoList)
                        MMKVUtil.putString("LOCAL_VIDEO_LIST", jsonStr)
                        // The list is reassigned as models only after saving. This requires
                        // mRvVideoList to be non-null, or the call throws.
                        fragment.mRvVideoList!!.setModels(fragment.mLocalVideoList)
                    }
                }
            }
        }).setCancelable(false)
            .setMaskColor(ContextCompat.getColor(fragment.requireActivity(), R.color.black30))
    }
}
