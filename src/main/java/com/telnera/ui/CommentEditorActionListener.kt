/*
 * Handles the keyboard's send action on the comment field. Empty text only shows a toast.
 * Otherwise the text is stored in fragment.content, the field is cleared, the keyboard is hidden
 * and comment() is called. Every send action is reported as handled, and other actions fall
 * through.
 */
package com.telnera.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class CommentEditorActionListener(private val fragment: FriendFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            fragment.content = fragment.etContent?.text.toString()
            if (fragment.content == "") {
                fragment.toast("发送内容不能为空!")
            } else {
                fragment.etContent!!.setText("")
                fragment.hideIME(fragment.etContent)
                fragment.comment()
            }
            handled = true
        }
        return handled
    }
}
