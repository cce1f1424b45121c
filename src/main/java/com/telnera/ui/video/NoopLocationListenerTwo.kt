/*
 * A second singleton callback for AMap location updates, also doing nothing.
 */
package com.telnera.ui.video

import com.amap.api.location.AMapLocation

object NoopLocationListenerTwo : (AMapLocation) -> Unit {
    override fun invoke(location: AMapLocation) {
        // Location updates are ignored.
    }
}
