/*
 * Location callback that ignores the coordinates, clears the activity's locating flag and then
 * starts the phone call.
 */
package com.telnera.ui.mine.activity

import com.amap.api.location.AMapLocation

class CallPhoneAfterLocate(
    private val userInfoActivity: UserInfoActivity
) :(AMapLocation)->Unit {
    override fun invoke(it: AMapLocation) {
        userInfoActivity.mIsGetLocal = false
        userInfoActivity.callPhone()
    }
}
