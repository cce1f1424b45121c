/*
 * Text formatting for distances, counts and times shown in lists and detail screens.
 */
package com.telnera.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextUtil {

    /**
     * Straight-line distance between two points, in kilometres with two decimals
     * (latitude first in each pair).
     */
    public static String DistanceOfTwoPoints1(double lat1, double lng1, double lat2, double lng2) {
        float meters = AMapUtils.calculateLineDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
        return String.format(Locale.ROOT, "%.2f", meters / 1000.0);
    }

    /** A distance in metres as kilometres with two decimals; null gives "0.00". */
    public static String transformation(Number meters) {
        double value = meters == null ? 0 : meters.doubleValue();
        return String.format(Locale.ROOT, "%.2f", value / 1000.0);
    }

    /** A count above 10000 as e.g. "1.2万"; anything else as plain digits. */
    public static String twan(Number count) {
        if (count == null) {
            return "0";
        }
        long value = count.longValue();
        if (value > 10000) {
            return String.format(Locale.ROOT, "%.1f", value / 10000.0) + "万";
        }
        return String.valueOf(value);
    }

    /**
     * How long ago the date was: 刚刚 under a minute, then minutes, hours and days (up to 30),
     * older dates as yyyy-MM-dd.
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        }
        if (diff < hour) {
            return diff / minute + "分钟前";
        }
        if (diff < day) {
            return diff / hour + "小时前";
        }
        if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
