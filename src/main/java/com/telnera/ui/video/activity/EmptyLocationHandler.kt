/*
 * A location callback that ignores its result, used where nothing reads the fix.
 */
package com.telnera.ui.video.activity

import com.amap.api.location.AMapLocation

/**
 * 定位结果无需处理时使用的空回调
 */
internal object EmptyLocationHandler : (AMapLocation) -> Unit {
    override fun invoke(location: AMapLocation) {

    }
}
