/*
 * Holds five figures: a float serviceRating, int order counts for today and overall, and float
 * online totals for today and overall. The only constructor is the default one, so every figure
 * reads as 0 until its setter is called. Nothing here keeps today's values at or below the overall
 * ones.
 */
package com.telnera.bean;

public class BusinessInfoBean {

    private float serviceRating;
    private int totalTodayOrder;
    private int totalOrder;
    private float totalTodayOnline;
    private float totalOnline;

    public float getServiceRating() {
        return serviceRating;
    }

    public void setServiceRating(float serviceRating) {
        this.serviceRating = serviceRating;
    }

    public int getTotalTodayOrder() {
        return totalTodayOrder;
    }

    public void setTotalTodayOrder(int totalTodayOrder) {
        this.totalTodayOrder = totalTodayOrder;
    }

    public int getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(int totalOrder) {
        this.totalOrder = totalOrder;
    }

    public float getTotalTodayOnline() {
        return totalTodayOnline;
    }

    public void setTotalTodayOnline(float totalTodayOnline) {
        this.totalTodayOnline = totalTodayOnline;
    }

    public float getTotalOnline() {
        return totalOnline;
    }

    public void setTotalOnline(float totalOnline) {
        this.totalOnline = totalOnline;
    }
}
