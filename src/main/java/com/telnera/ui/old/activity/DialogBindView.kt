/*
 * Binds the attribute-selection dialog: its RecyclerView lists activity.mAttrList, and tapping a
 * row writes that entry's value into the bank field and closes the dialog.
 */
package com.telnera.ui.old.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.ui.home.api.UserGetDictionaryApi
import com.hjq.shape.view.ShapeEditText
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

internal class DialogBindView(private val activity: AddBankActivity): OnBindView<CustomDialog>(R.layout.layout_select_attr_dialog) {

    override fun onBind(dialog: CustomDialog?, v: View?) {
        val rvList: RecyclerView = v!!.findViewById(R.id.rv_list)
        // setup registers the row type, the binding and the click handler, then the adapter
        // receives mAttrList as its models, so the rows shown are the entries present when the
        // dialog binds.
        rvList.linear().setup {

            addType<UserGetDictionaryApi.DataBean> { R.layout.dialog_select_attr_item }
            onBind {
                val model = getModel<Any>()

                 if (model is UserGetDictionaryApi.DataBean) {
                    findView<TextView>(R.id.tv_Attr).text = model.value
                }

            }

            onClick(R.id.item_view) {

                // modelPosition indexes mAttrList, which is the same list given to the adapter as
                // models.
                activity.findViewById<ShapeEditText>(R.id.et_select_bank).setText(activity.mAttrList[modelPosition].value)

                dialog!!.dismiss()
            }
        }.models = activity.mAttrList

        // Replacing the layout manager after setup keeps the adapter but turns off the list's own
        // vertical scrolling.
        rvList.layoutManager =
            object : androidx.recyclerview.widget.LinearLayoutManager(this.activity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

    }
}
