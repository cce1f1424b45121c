/*
 * Flags a call made within a set number of milliseconds of the previous call.
 */
package com.telnera.other

import android.os.SystemClock

object DoubleClickHelper {
    private val TIME_ARRAY = LongArray(2)

    /**
     * 禁止按钮双击（防抖动）
     */
    @JvmOverloads
    fun isOnDoubleClick(time: Int = 1500): Boolean {
        System.arraycopy(TIME_ARRAY, 1, TIME_ARRAY, 0, TIME_ARRAY.size - 1)
        TIME_ARRAY[TIME_ARRAY.size - 1] = SystemClock.uptimeMillis()
        // E.g. calls at 1000 and 2000 ms with time 1500: 1000 >= 500, so true.
        return TIME_ARRAY[0] >= SystemClock.uptimeMillis() - time
    }
}
