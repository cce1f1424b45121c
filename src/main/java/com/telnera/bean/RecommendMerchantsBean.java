/*
 * One business card of GET user/getAllBusiness, user/recommend and user/getBusiness.
 */
package com.telnera.bean;

/**
 * The card's own long id is kept apart from the owner's int userId. Both are primitives, so an
 * unfilled card reads 0 for each, while its two text fields and two URL fields read null.
 */
public class RecommendMerchantsBean {

    private long id;
    private int userId;
    private String businessTittle;
    private String businessDetails;
    private String businessUrl;
    private String imgUrl;
    /**
     * This is a double whose unit this class does not fix. No rounding happens here, so for
     * example 1.5 is returned as 1.5.
     */
    private double distance;
    /**
     * This count is named viewNum, while RecommendDataBean has viewAmount. The two classes share
     * no type, so code handling both reads each through its own getter.
     */
    private int viewNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public String getBusinessDetails() {
        return businessDetails;
    }

    public void setBusinessDetails(String businessDetails) {
        this.businessDetails = businessDetails;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    public void setBusinessUrl(String businessUrl) {
        this.businessUrl = businessUrl;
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
