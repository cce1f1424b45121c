/*
 * Formats a picked timestamp into year, month and day through the activity and writes them into
 * the three start-date fields.
 */
package com.telnera.ui.sidebar

import android.widget.TextView
import com.telnera.R

internal class StartDatePickerCallback(
    private val activity: RealAuthenticationActivity,
) : (Long) -> Unit {
    override fun invoke(time: Long) {
        var month = activity.conversionTime(time, "MM").toString() + ""
        val year = activity.conversionTime(time, "yyyy").toString() + ""
        val day = activity.conversionTime(time, "dd").toString() + ""
        // Drops the leading zero, so "03" shows as "3". "10" is skipped because replace would also
        // strip its trailing zero and give "1".
        if (month != "10") {
            month = month.replace("0", "")
        }

        activity.findViewById<TextView>(R.id.tv_year_start)?.text = year
        activity.findViewById<TextView>(R.id.tv_month_start)?.text = month
        activity.findViewById<TextView>(R.id.tv_day_start)?.text = day

    }
}
