/*
 * Handles the keyboard's send action on the comment field. Empty text only shows a toast;
 * otherwise the field is cleared, the keyboard is hidden and activity.comment() is called.
 */
package com.telnera.ui.mine.activity

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class CommentEditorActionListener (private val activity:MineVideoActivity) : TextView.OnEditorActionListener{
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) { //判断是否是“发送”键
            // The text is saved into activity.content before the field is cleared, so comment()
            // still reads it.
            activity.content = "${activity.etContent?.text}"
            if (activity.content=="") {
               activity.toast("发送内容不能为空!")
            }else{
                activity.etContent!!.setText("")
                activity.hideIME(activity.etContent)
                // 发送对应的信息
                activity.comment()
            }
            // The send action is always consumed; any other action returns false and keeps its
            // default handling.
            return true
        }
        return false
    }
}
