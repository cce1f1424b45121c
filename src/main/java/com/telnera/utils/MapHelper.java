/*
 * Distance between two coordinates, in metres, computed by AMap's line-distance formula.
 */
package com.telnera.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class MapHelper {

    /** Longitude first in each pair. */
    public static double distance(double lng1, double lat1, double lng2, double lat2) {
        return AMapUtils.calculateLineDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }
}
