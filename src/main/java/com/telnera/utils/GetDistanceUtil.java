/*
 * Distance between the current position and an address, in metres, by AMap's line-distance
 * formula.
 */
package com.telnera.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class GetDistanceUtil {

    /** Longitude first in each pair. */
    public double getDistances(double lng1, double lat1, double lng2, double lat2) {
        return AMapUtils.calculateLineDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }
}
