/*
 * One area of POST demand/hot/spot: the area and its number of orders.
 */
package com.telnera.bean;

public class HotSpotDataBean {

    private String area;
    private int orderCount;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }
}
