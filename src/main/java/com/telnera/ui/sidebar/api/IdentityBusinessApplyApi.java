/*
 * Describes a merchant verification request to /identity/business/apply; the caller sends
 * RequestBean as a JSON body (codeImg the licence image, companyImg and imgUrl the shop image).
 * Nothing in the answer is read.
 */
package com.telnera.ui.sidebar.api;

import com.hjq.http.config.IRequestApi;

/**
 * Every instance addresses the same fixed path because getApi reads no field, so the form data
 * travels only in the RequestBean body.
 */
public final class IdentityBusinessApplyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/identity/business/apply";
    }

    /**
     * DataBean has no fields, so nothing from the server's answer is mapped onto it.
     */
    public final static class DataBean {
    }

    /**
     * When the bean is serialized by reflection, as Gson does, each field name becomes a JSON key,
     * so renaming a field such as businessTittle changes the key the server receives. Under Gson's
     * default settings, String fields left null are left out of the JSON.
     */
    public final static class RequestBean {

        private String companyName;
        private String registerNumber;
        private String businessTittle;
        private String description;
        private String legalPersonName;
        private String legalPersonPhone;
        private String companyAddress;
        /**
         * areaCode is carried as text, so a leading zero is kept exactly as given.
         */
        private String areaCode;
        /**
         * lat and lng are primitive doubles and can never be null. An unset pair is still written,
         * as 0.0 and 0.0, and looks the same as a location really at 0,0, so both need setting
         * before the bean is sent.
         */
        private double lat;
        private double lng;
        private String codeImg;
        private String companyImg;
        private String imgUrl;

        public String getCompanyName() {
            return companyName;
        }

        /**
         * Each setter stores its argument unchanged, including null and empty strings, with no
         * trimming or validation.
         */
        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getRegisterNumber() {
            return registerNumber;
        }

        public void setRegisterNumber(String registerNumber) {
            this.registerNumber = registerNumber;
        }

        public String getBusinessTittle() {
            return businessTittle;
        }

        public void setBusinessTittle(String businessTittle) {
            this.businessTittle = businessTittle;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLegalPersonName() {
            return legalPersonName;
        }

        public void setLegalPersonName(String legalPersonName) {
            this.legalPersonName = legalPersonName;
        }

        public String getLegalPersonPhone() {
            return legalPersonPhone;
        }

        public void setLegalPersonPhone(String legalPersonPhone) {
            this.legalPersonPhone = legalPersonPhone;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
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

        public String getCodeImg() {
            return codeImg;
        }

        public void setCodeImg(String codeImg) {
            this.codeImg = codeImg;
        }

        public String getCompanyImg() {
            return companyImg;
        }

        public void setCompanyImg(String companyImg) {
            this.companyImg = companyImg;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
