/*
 * One recommended merchant card shown in the banner of the business-card screen: image, title,
 * details, view count, distance in metres and the link opened when the card is tapped.
 */
package com.telnera.ui.home.bean;

public final class RecommendMerchantsBean {

    private Integer id;
    private String imgUrl;
    private String businessTittle;
    private String businessDetails;
    private Integer viewNum;
    private double distance;
    private String businessUrl;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public Integer getViewNum() {
        return viewNum;
    }

    public void setViewNum(Integer viewNum) {
        this.viewNum = viewNum;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    public void setBusinessUrl(String businessUrl) {
        this.businessUrl = businessUrl;
    }
}
