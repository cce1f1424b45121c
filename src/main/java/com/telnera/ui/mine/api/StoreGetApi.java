/*
 * Reads the store of one merchant; the business id is part of the path.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

//获取店铺详情
public final class StoreGetApi implements IRequestApi {

    /**
     * The id is joined into the path: setBusinessId(42) gives /store/get/42. If setBusinessId is
     * never called, the path ends in /0, so call it before the request is sent.
     */
    @Override
    public String getApi() {
        return "/store/get/" + businessId;
    }

    @HttpIgnore
    private long businessId;

    /**
     * Returns this so the setter can be chained when the request is built.
     */
    public StoreGetApi setBusinessId(long businessId) {
        this.businessId = businessId;
        return this;
    }

    /**
     * Store details. Every field is boxed or a String, so any of them can be null when the server
     * leaves it out.
     */
    public static final class DataBean {
        private Integer id;
        private String businessName;
        /**
         * This is an Integer, while the request id is a long. Passing it back into setBusinessId
         * unboxes it, which throws if it is null.
         */
        private Integer businessId;
        private String img;
        private String mobile;
        private String address;
        /**
         * lat and lng are Double. Check both for null before building a map position from them.
         */
        private Double lat;
        private Double lng;
        private String signature;
        /**
         * Opening and closing times stay strings in whatever format the server sends; nothing here
         * parses them.
         */
        private String openingTime;
        private String closingTime;
        private String businessUrl;
        private Integer likeAmount;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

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

        public Integer getLikeAmount() {
            return likeAmount;
        }

        public void setLikeAmount(Integer likeAmount) {
            this.likeAmount = likeAmount;
        }
    }
}
