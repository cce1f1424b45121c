/*
 * Reads the current user's store. The edit screen changes this DataBean and posts it back with
 * StoreEditApi. status 0 = in review; isDisplay and ifDistribution are switches.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;

//我的店铺
public final class StoreMineApi implements IRequestApi {

    /**
     * No fields and no IRequestType, so the request carries no parameters and the path alone picks
     * the store.
     */
    @Override
    public String getApi() {
        return "/store/mine";
    }

    /**
     * Compared with StoreGetApi.DataBean, this lacks id, businessName and likeAmount and adds
     * status, isDisplay, ifDistribution and distributionDistance. The two cannot stand in for each
     * other.
     */
    public static final class DataBean {
        private Integer businessId;
        private String img;
        private String mobile;
        private String address;
        /**
         * lat and lng are boxed Doubles and may be null, so a map view needs both checked.
         */
        private Double lat;
        private Double lng;
        private String signature;
        private String openingTime;
        private String closingTime;
        private String businessUrl;
        /**
         * Boxed, so a null status must be handled before comparing it with 0.
         */
        private Integer status;
        /**
         * Boolean rather than boolean, so each switch has three states: true, false and null.
         * Unboxing null into a primitive throws, so use Boolean.TRUE.equals to decide whether a
         * switch is on.
         */
        private Boolean isDisplay;
        private Boolean ifDistribution;
        /**
         * An Integer whose unit is not given here. It is null when absent, so check it before
         * using it in arithmetic.
         */
        private Integer distributionDistance;

        public Integer getBusinessId() {
            return businessId;
        }

        public void setBusinessId(Integer businessId) {
            this.businessId = businessId;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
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

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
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

        public String getBusinessUrl() {
            return businessUrl;
        }

        public void setBusinessUrl(String businessUrl) {
            this.businessUrl = businessUrl;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        /**
         * The getter is named getIsDisplay rather than isDisplay, so a property-based mapper sees
         * a property called isDisplay, matching the field. getIfDistribution follows the same
         * pattern.
         */
        public Boolean getIsDisplay() {
            return isDisplay;
        }

        public void setIsDisplay(Boolean isDisplay) {
            this.isDisplay = isDisplay;
        }

        public Boolean getIfDistribution() {
            return ifDistribution;
        }

        public void setIfDistribution(Boolean ifDistribution) {
            this.ifDistribution = ifDistribution;
        }

        public Integer getDistributionDistance() {
            return distributionDistance;
        }

        public void setDistributionDistance(Integer distributionDistance) {
            this.distributionDistance = distributionDistance;
        }
    }
}
