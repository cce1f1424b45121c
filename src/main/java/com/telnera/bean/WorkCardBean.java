/*
 * Answer of GET work/card: a work card.
 */
package com.telnera.bean;

/**
 * Absent fields stay null, except serviceRating, which reads 0.0.
 */
public class WorkCardBean {

    private String cardName;
    /**
     * cardNum is a String, so leading zeros and any non-digit characters are kept as received.
     */
    private String cardNum;
    private String headUrl;
    private String mobile;
    /**
     * A float, the same type as AcceptUserInfoBean.serviceRating in the WebSocket message.
     */
    private float serviceRating;
    /**
     * skillNames and skillImageList are each one String, not a list; any splitting into entries
     * happens outside this class.
     */
    private String skillNames;
    private String skillImageList;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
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

    public float getServiceRating() {
        return serviceRating;
    }

    public void setServiceRating(float serviceRating) {
        this.serviceRating = serviceRating;
    }

    public String getSkillNames() {
        return skillNames;
    }

    public void setSkillNames(String skillNames) {
        this.skillNames = skillNames;
    }

    public String getSkillImageList() {
        return skillImageList;
    }

    public void setSkillImageList(String skillImageList) {
        this.skillImageList = skillImageList;
    }
}
