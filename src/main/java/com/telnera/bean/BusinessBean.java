/*
 * One nearby business card of GET user/getBusiness.
 */
package com.telnera.bean;

/**
 * Every field is set from the answer, and nothing is computed here.
 */
public class BusinessBean {

    /**
     * id belongs to the business card, and userId to the user behind it. Both are ints and read 0
     * when absent.
     */
    private int id;
    private int userId;
    /**
     * The field name and its accessors all use the spelling businessTittle.
     */
    private String businessTittle;
    private String imgUrl;
    /**
     * distance is a double taken as given. This class computes nothing from a position.
     */
    private double distance;
    /**
     * viewNum is the view count as an int.
     */
    private int viewNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getBusinessTittle() {
        return businessTittle;
    }

    public void setBusinessTittle(String businessTittle) {
        this.businessTittle = businessTittle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }
}
