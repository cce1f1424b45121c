/*
 * Same two-timestamp check as DoubleClickHelper, with its own history and a 15-second default
 * window.
 */
package com.telnera.other

import android.os.SystemClock

object VideoRefreshClickHelper {
    private val TIME_ARRAY = LongArray(2)

    /**
     * 禁止按钮双击（防抖动）
     */
    @JvmOverloads
    fun isOnDoubleClick(time: Int = 15000): Boolean {
        // Shifts the last timestamp into slot 0 before storing now.
        System.arraycopy(TIME_ARRAY, 1, TIME_ARRAY, 0, TIME_ARRAY.size - 1)
        TIME_ARRAY[TIME_ARRAY.size - 1] = SystemClock.uptimeMillis()
        return TIME_ARRAY[0] >= SystemClock.uptimeMillis() - time
    }
}
