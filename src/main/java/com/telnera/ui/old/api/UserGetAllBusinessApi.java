/*
 * Describes a search of business cards near a place at /user/getAllBusiness. setParam takes the
 * longitude, latitude, area code and search text, in that order. distance is in metres.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

/**
 * EasyHttp reads the fields of this object as the request parameters, under their field names, so
 * renaming a field changes what the server receives.
 */
public final class UserGetAllBusinessApi implements IRequestApi {

    private String lng;
    private String lat;
    private String areaCode;
    private String query;

    @Override
    public String getApi() {
        return "/user/getAllBusiness";
    }

    /**
     * Returns this so the call can sit inside EasyHttp's api(...) chain. Each call replaces all
     * four values, and until it runs they stay null.
     */
    public UserGetAllBusinessApi setParam(String lng, String lat, String areaCode, String query) {
        this.lng = lng;
        this.lat = lat;
        this.areaCode = areaCode;
        this.query = query;
        return this;
    }

    public final static class DataBean {

        /**
         * Gson fills these from the reply by field name. The boxed Integer fields stay null when a
         * key is missing, so unboxing one into an int throws NullPointerException.
         */
        private Integer id;
        private String imgUrl;
        private String businessTittle;
        private String businessDetails;
        private Integer viewNum;
        /**
         * Being a primitive, a missing distance reads as 0.0 rather than null.
         */
        private double distance;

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
    }
}
