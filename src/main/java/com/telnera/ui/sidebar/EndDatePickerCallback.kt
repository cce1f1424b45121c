/*
 * Mirrors the start-date callback: formats a picked timestamp through the activity and writes
 * year, month and day into the end-date fields.
 */
package com.telnera.ui.sidebar

import android.widget.TextView
import com.telnera.R

internal class EndDatePickerCallback(
    private val activity: RealAuthenticationActivity,
) : (Long) -> Unit {
    override fun invoke(time: Long) {
        var month = activity.conversionTime(time, "MM").toString() + ""
        val year = activity.conversionTime(time, "yyyy").toString() + ""
        val day = activity.conversionTime(time, "dd").toString() + ""
        // The leading zero is removed except for "10", whose only zero is not a leading one; "11"
        // and "12" contain none.
        if (month != "10") {
            month = month.replace("0", "")
        }

        activity.findViewById<TextView>(R.id.tv_year_end)?.text = year
        activity.findViewById<TextView>(R.id.tv_month_end)?.text = month
        activity.findViewById<TextView>(R.id.tv_day_end)?.text = day
    }
}
