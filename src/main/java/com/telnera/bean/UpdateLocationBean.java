/*
 * Body of POST order/update/location: the worker's position.
 */
package com.telnera.bean;

/**
 * Both coordinates are doubles that start at 0.0, so a bean used before setLat and setLng holds
 * the point 0.0, 0.0.
 */
public class UpdateLocationBean {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
