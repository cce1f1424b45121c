/*
 * Body of PUT order/confirm/accept/order (confirm taking an order): the order id, where it was
 * confirmed from (entrance) and the worker's position.
 */
package com.telnera.bean;

public class AcceptOrderBean {

    private long id;
    private int entrance;
    private String lat;
    private String lng;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getEntrance() {
        return entrance;
    }

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
