/*
 * Reacts only to the keyboard's send action and consumes it. The field text is copied into
 * owner.content. Empty text only shows a toast. Otherwise the field is cleared, the keyboard
 * hidden and owner.comment() called.
 */
package com.telnera.ui.video

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class CommentEditorActionListener(private val owner: VideoAttentionItemFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            owner.content = owner.etContent?.text.toString()
            if (owner.content == "") {
                owner.toast("发送内容不能为空!")
            } else {
                owner.etContent!!.setText("")
                owner.hideIME(owner.etContent)
                owner.comment()
            }
            return true
        }
        return false
    }
}
