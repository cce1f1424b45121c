/*
 * Sends a comment when the soft keyboard's send action fires. The input text is copied into the
 * fragment's content, and empty text is rejected with a toast. Otherwise the field is cleared, the
 * keyboard hidden and comment() called, which reads content.
 */
package com.telnera.ui.video

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class VideoRecommendedEditorActionListener(private val fragment: VideoRecommendedItemFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) { //IME_ACTION_SEND这个值就代表软键盘上的发送
            fragment.content = fragment.etContent?.text.toString()
            if (fragment.content == "") {
                fragment.toast("发送内容不能为空!")
            } else { //清空编辑框并收起软键盘
                fragment.etContent!!.setText("")
                fragment.hideIME(fragment.etContent)

                fragment.comment()
            }
            return true
        }
        // Other actions return false, leaving them to the default editor handling.
        return false
    }

}
