/*
 * A shared singleton callback for AMap location updates that does nothing.
 */
package com.telnera.ui.video

import com.amap.api.location.AMapLocation

object NoopLocationListener : (AMapLocation) -> Unit {
    override fun invoke(location: AMapLocation) {
        // Location updates are ignored.
    }
}
