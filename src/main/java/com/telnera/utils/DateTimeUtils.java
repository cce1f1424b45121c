/*
 * Formats a millisecond timestamp with a SimpleDateFormat pattern.
 */
package com.telnera.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /** The time (milliseconds, any number type the beans use) in the pattern; null gives "". */
    public static String getDate(Number time, String pattern) {
        if (time == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time.longValue()));
    }
}
