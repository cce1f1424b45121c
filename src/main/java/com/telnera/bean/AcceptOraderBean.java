/*
 * Body of POST order/online/accept/order (start taking orders): the worker's position and id.
 */
package com.telnera.bean;

public class AcceptOraderBean {

    private double lat;
    private double lng;
    private long userId;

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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
