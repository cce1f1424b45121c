/*
 * Copies each toggle of the switch straight into the activity's mSavePhone flag and keeps no state
 * of its own.
 */
package com.telnera.ui.video.activity

import com.telnera.widget.SwitchButton

class SavePhoneCheckedListener(private val activity: SendVideoActivity) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
        activity.mSavePhone = isChecked
    }
}
