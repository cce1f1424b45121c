/*
 * One recommended store of GET store/get/recommend.
 */
package com.telnera.bean;

/**
 * The store is identified by a long businessId and its owner by an int userId. distance is a
 * double and viewAmount an int, and each is 0 until set.
 */
public class RecommendDataBean {

    private long businessId;
    private int userId;
    private String businessName;
    private String img;
    private double distance;
    private int viewAmount;

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    /**
     * No setter is declared for userId, so code outside this class can read it but cannot assign
     * it, and a bean built with new reads 0 here.
     */
    public int getUserId() {
        return userId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getViewAmount() {
        return viewAmount;
    }

    public void setViewAmount(int viewAmount) {
        this.viewAmount = viewAmount;
    }
}
