/*
 * Describes a request to the /work/card endpoint and the shape of its reply for an EasyHttp
 * client. The caller sets a mobile number through setParam. The library sends that number as a
 * request parameter because the field has no @HttpIgnore. The reply is read into DataBean through
 * its setters or fields.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class WorkCardApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/work/card";
    }

    /**
     * Stays null until setParam is called.
     */
    private String mobile;

    /**
     * Returns this so the call can be chained straight into building the request.
     */
    public WorkCardApi setParam(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public static final class DataBean {

        private String headUrl;
        private String cardNum;
        private String cardName;
        private String skillNames;
        /**
         * The primitive fields serviceRating, userId and orderSum default to 0 when the reply
         * leaves them out, so an absent value cannot be told apart from a real zero.
         */
        private float serviceRating;
        private String mobile;
        private int userId;
        private int orderSum;
        /**
         * Kept as one String rather than a list, so any splitting into separate images is left to
         * the code that reads it.
         */
        private String skillImageList;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getSkillNames() {
            return skillNames;
        }

        public void setSkillNames(String skillNames) {
            this.skillNames = skillNames;
        }

        public float getServiceRating() {
            return serviceRating;
        }

        public void setServiceRating(float serviceRating) {
            this.serviceRating = serviceRating;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getOrderSum() {
            return orderSum;
        }

        public void setOrderSum(int orderSum) {
            this.orderSum = orderSum;
        }

        public String getSkillImageList() {
            return skillImageList;
        }

        public void setSkillImageList(String skillImageList) {
            this.skillImageList = skillImageList;
        }
    }
}
