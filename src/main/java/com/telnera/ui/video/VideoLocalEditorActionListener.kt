/*
 * Handles the keyboard send action on the fragment's comment box. It stores the text in content,
 * shows a toast when it is empty, and otherwise clears the box, hides the keyboard and calls
 * comment.
 */
package com.telnera.ui.video

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class VideoLocalEditorActionListener(
    private val fragment: VideoLocalItemFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        tv: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            fragment.content = fragment.etContent?.text.toString()
            // Only an exactly empty string is rejected, so text made of spaces is still sent.
            if (fragment.content == "") {
                fragment.toast("发送内容不能为空!")
            } else {
                fragment.etContent!!.setText("")
                fragment.hideIME(fragment.etContent)
                fragment.comment()
            }
            // Returning true consumes the send action, while other actions return false and get
            // default handling.
            return true
        }
        return false
    }
}
