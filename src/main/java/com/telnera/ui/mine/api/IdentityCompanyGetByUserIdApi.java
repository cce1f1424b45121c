/*
 * Reads the company page data of one user; the user id is part of the path. companyImg,
 * credentialImg and showImg are comma-separated image lists.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

//根据用户id获取企业信息
public final class IdentityCompanyGetByUserIdApi implements IRequestApi {

    /**
     * The path is built by appending userId to the fixed prefix, so setUserId(42) yields
     * "/identity/company/getByUserId/42"; if setUserId is never called, the int keeps its default
     * 0 and the path ends in "/0".
     */
    @Override
    public String getApi() {
        return "/identity/company/getByUserId/" + userId;
    }

    /**
     * The HTTP library leaves this field out of the request parameters, so the id reaches the
     * server only through the path built in getApi.
     */
    @HttpIgnore
    private int userId;

    /**
     * Returns this so the call can be chained when building the request; the value is taken as
     * given, with no check for zero or negative ids.
     */
    public IdentityCompanyGetByUserIdApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Plain holder of the reply's company data with no logic of its own; every field is a String
     * reference that starts as null, so any field that is not filled stays null and callers must
     * check it before use.
     */
    public static final class DataBean {
        private String companyName;
        /**
         * The telephone fields are kept as text, so leading zeros, a plus sign or separators stay
         * exactly as received.
         */
        private String companyTelephone;
        private String businessTelephone;
        private String legalPersonPhone;
        private String companyAddress;
        private String companyUrl;
        private String description;
        /**
         * As one String this list has to be split on commas by the reader; note that in Java
         * "".split(",") gives one empty entry, not zero entries.
         */
        private String companyImg;
        private String credentialImg;
        private String showImg;
        private String codeImg;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyTelephone() {
            return companyTelephone;
        }

        public void setCompanyTelephone(String companyTelephone) {
            this.companyTelephone = companyTelephone;
        }

        public String getBusinessTelephone() {
            return businessTelephone;
        }

        public void setBusinessTelephone(String businessTelephone) {
            this.businessTelephone = businessTelephone;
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

        public String getCompanyUrl() {
            return companyUrl;
        }

        public void setCompanyUrl(String companyUrl) {
            this.companyUrl = companyUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCompanyImg() {
            return companyImg;
        }

        public void setCompanyImg(String companyImg) {
            this.companyImg = companyImg;
        }

        public String getCredentialImg() {
            return credentialImg;
        }

        public void setCredentialImg(String credentialImg) {
            this.credentialImg = credentialImg;
        }

        public String getShowImg() {
            return showImg;
        }

        public void setShowImg(String showImg) {
            this.showImg = showImg;
        }

        public String getCodeImg() {
            return codeImg;
        }

        public void setCodeImg(String codeImg) {
            this.codeImg = codeImg;
        }
    }
}
