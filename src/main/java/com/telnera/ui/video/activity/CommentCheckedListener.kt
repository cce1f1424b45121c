/*
 * Writes each checked change of the switch into the activity's mCommentSwitch flag, so the flag
 * always follows the toggle.
 */
package com.telnera.ui.video.activity

import com.telnera.widget.SwitchButton

class CommentCheckedListener(private val activity: SendVideoActivity) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
        activity.mCommentSwitch = isChecked
    }
}
