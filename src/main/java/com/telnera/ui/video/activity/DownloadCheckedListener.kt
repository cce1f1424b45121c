/*
 * Mirrors the switch's checked state into the activity's mDownload flag on every change and holds
 * nothing itself.
 */
package com.telnera.ui.video.activity

import com.telnera.widget.SwitchButton

class DownloadCheckedListener(private val activity: SendVideoActivity) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
        activity.mDownload = isChecked
    }
}
