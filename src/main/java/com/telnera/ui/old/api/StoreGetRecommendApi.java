/*
 * Describes a fetch from /store/get/recommend: stores near a place that offer a skill. setParam
 * takes the skill id, area code, latitude and longitude, all as text, in that order. distance
 * is in metres.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

/**
 * Unlike the path-only request classes, this instance holds its own four parameters. They are set
 * through setParam, and all four stay null until it is called.
 */
public final class StoreGetRecommendApi implements IRequestApi {

    private String skillId;
    private String areaCode;
    private String lat;
    private String lng;

    @Override
    public String getApi() {
        return "/store/get/recommend";
    }

    /**
     * setParam returns this, so it can be chained right after construction, as in new
     * StoreGetRecommendApi().setParam(skillId, areaCode, "30.1", "120.2"). Each call overwrites
     * all four values, and nothing is checked: null or empty strings are stored exactly as given.
     */
    public StoreGetRecommendApi setParam(String skillId, String areaCode, String lat, String lng) {
        this.skillId = skillId;
        this.areaCode = areaCode;
        this.lat = lat;
        this.lng = lng;
        return this;
    }

    public final static class DataBean {

        private Integer businessId;
        private String businessName;
        private String img;
        private String address;
        /**
         * distance is a primitive double, so a store sent without this key reads as 0 rather than
         * null.
         */
        private double distance;
        private Integer viewAmount;

        public Integer getBusinessId() {
            return businessId;
        }

        public void setBusinessId(Integer businessId) {
            this.businessId = businessId;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public Integer getViewAmount() {
            return viewAmount;
        }

        public void setViewAmount(Integer viewAmount) {
            this.viewAmount = viewAmount;
        }
    }
}
