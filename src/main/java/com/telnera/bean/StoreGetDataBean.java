/*
 * Answer of GET store/get/{businessId}: a store.
 */
package com.telnera.bean;

/**
 * The store's own long id and the long businessId it belongs to are separate fields, and this
 * class does not keep them in step.
 */
public class StoreGetDataBean {

    private long id;
    private long businessId;
    private String businessName;
    private String businessUrl;
    private String img;
    private String signature;
    private String mobile;
    private String address;
    /**
     * The position is held as doubles, so an unset store reads 0.0, 0.0. That is a real coordinate
     * and cannot be told apart from a store placed there.
     */
    private double lat;
    private double lng;
    /**
     * Opening and closing times are Strings that are not parsed here, so comparing them with the
     * current time is left to callers.
     */
    private String openingTime;
    private String closingTime;
    /**
     * This is the only boxed Boolean in the class, so it can be null as well as true or false.
     * Code such as if (store.getIfDistribution()) throws NullPointerException on unboxing when it
     * is null, while Boolean.TRUE.equals(...) treats null as false.
     */
    private Boolean ifDistribution;
    /**
     * This is text, not a number, so the distance is parsed before it can be compared.
     */
    private String distributionDistance;
    /**
     * This int's values are not named by this class, and an unset store reads 0.
     */
    private int status;
    private int likeAmount;
    /**
     * This is a primitive boolean, unlike ifDistribution, so a value never set reads false from
     * isIfLike. likeAmount beside it is an int that starts at 0.
     */
    private boolean ifLike;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    public void setBusinessUrl(String businessUrl) {
        this.businessUrl = businessUrl;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public Boolean getIfDistribution() {
        return ifDistribution;
    }

    public void setIfDistribution(Boolean ifDistribution) {
        this.ifDistribution = ifDistribution;
    }

    public String getDistributionDistance() {
        return distributionDistance;
    }

    public void setDistributionDistance(String distributionDistance) {
        this.distributionDistance = distributionDistance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLikeAmount() {
        return likeAmount;
    }

    public void setLikeAmount(int likeAmount) {
        this.likeAmount = likeAmount;
    }

    public boolean isIfLike() {
        return ifLike;
    }

    public void setIfLike(boolean ifLike) {
        this.ifLike = ifLike;
    }
}
