/*
 * Handles the send key on the comment input. The text is copied into activity.content and an empty
 * value triggers a toast. Otherwise the field is cleared, the keyboard hidden and
 * activity.comment() is called.
 */
package com.telnera.ui.sidebar

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class CommentEditorActionListener (private val activity: ViewingHistoryVideoActivity): TextView.OnEditorActionListener{
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            activity!!.content = activity!!.etContent?.getText().toString()
            if (activity!!.content.equals("")) {
                activity!!.toast("发送内容不能为空!")
            } else {
                activity!!.etContent!!.setText("")
                activity!!.hideIME(activity!!.etContent)
                activity!!.comment() //评论
            }
            // Returning true consumes the send action even when the text was empty; any other
            // action returns false so default handling continues.
            return true
        }
        return false
    }
}
