/*
 * One business manager (salesman) of GET mine/business/manager.
 */
package com.telnera.bean;

/**
 * Each count is a primitive int, so a count missing from the answer reads as 0, not null.
 */
public class BusinessManagerBean {

    /**
     * userId is an int, while the other records here that hold a user id use int as well, except
     * AcceptOraderBean, which uses long.
     */
    private int userId;
    private String cardName;
    /**
     * headUrl is the image URL of the manager's avatar, held as text.
     */
    private String headUrl;
    private String mobile;
    /**
     * totalOrder, totalTodayOnline and totalTodayOrder are three separate figures. None is derived
     * from another here.
     */
    private int totalOrder;
    private int totalTodayOnline;
    private int totalTodayOrder;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(int totalOrder) {
        this.totalOrder = totalOrder;
    }

    public int getTotalTodayOnline() {
        return totalTodayOnline;
    }

    public void setTotalTodayOnline(int totalTodayOnline) {
        this.totalTodayOnline = totalTodayOnline;
    }

    public int getTotalTodayOrder() {
        return totalTodayOrder;
    }

    public void setTotalTodayOrder(int totalTodayOrder) {
        this.totalTodayOrder = totalTodayOrder;
    }
}
