package com.telnera.ui.sidebar

import com.amap.api.location.AMapLocation

/**
 * Singleton that discards location results; LocationPermissionDialogBinder passes it to
 * activity.location when permission is granted.
 */
internal object IgnoreLocationResult : (AMapLocation) -> Unit {
    override fun invoke(location: AMapLocation) {
        // The location result is not used.
    }
}
