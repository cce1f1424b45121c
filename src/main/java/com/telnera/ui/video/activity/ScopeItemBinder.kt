/*
 * Binds each row of the scope dialog list. For a DialogItemBean model it shows the name, then sets
 * the text color and the check icon from select. Models of any other type are left as they are.
 * The row whose position is the last index of activity.mSelectList hides its divider.
 */
package com.telnera.ui.video.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.common.DialogItemBean

internal class ScopeItemBinder(private val activity: SendVideoActivity) : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(bindingViewHolder: BindingAdapter.BindingViewHolder) {
        val isCommentUserVideoInfo = bindingViewHolder.getModel<Any>()
        if (isCommentUserVideoInfo is DialogItemBean) {
            bindingViewHolder.findView<TextView>(R.id.tv_comment).text = isCommentUserVideoInfo.name
            // select is set by ScopeItemClickListener, which marks only one item, so a single row
            // shows the check icon.
            if (isCommentUserVideoInfo.select) {
                bindingViewHolder.findView<TextView>(R.id.tv_comment).setTextColor(
                    ContextCompat.getColor(activity, R.color.dialog_select))
                bindingViewHolder.findView<ImageView>(R.id.iv_select).visibility = View.VISIBLE
            } else {
                bindingViewHolder.findView<TextView>(R.id.tv_comment).setTextColor(
                    ContextCompat.getColor(activity, R.color.dialog_select_no))
                bindingViewHolder.findView<ImageView>(R.id.iv_select).visibility = View.GONE
            }
            // With five items only modelPosition 4 equals size - 1, so the list ends without a
            // trailing divider.
            if (bindingViewHolder.modelPosition == activity.mSelectList.size - 1){
                bindingViewHolder.findView<View>(R.id.view_line).visibility = View.GONE
            } else {
                bindingViewHolder.findView<View>(R.id.view_line).visibility = View.VISIBLE
            }
        }
    }
}
