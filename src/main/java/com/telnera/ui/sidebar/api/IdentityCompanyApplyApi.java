/*
 * Describes a company verification request to /identity/company/apply; the caller sends
 * RequestBean as a JSON body (codeImg the licence image, companyImg comma-separated images).
 * Nothing in the answer is read.
 */
package com.telnera.ui.sidebar.api;

import com.hjq.http.config.IRequestApi;

/**
 * As in the other identity requests, the path is a constant and the form goes only in the body.
 */
public final class IdentityCompanyApplyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/identity/company/apply";
    }

    /**
     * DataBean is empty, so no field of the server's answer is mapped onto it.
     */
    public final static class DataBean {
    }

    /**
     * This form has no coordinates, area code or separate image URL, unlike the business form.
     * Every field is a String, so under Gson's defaults any field left unset is dropped from the
     * JSON instead of being sent with a default value.
     */
    public final static class RequestBean {

        private String companyName;
        private String registerNumber;
        /**
         * companyAttribute is free text, and the bean places no limit on which values it accepts.
         */
        private String companyAttribute;
        private String companyAddress;
        private String legalPersonName;
        private String legalPersonPhone;
        private String description;
        private String codeImg;
        /**
         * Two images a.jpg and b.jpg travel as the single string "a.jpg,b.jpg". The bean neither
         * joins nor splits them, so the caller builds the joined string.
         */
        private String companyImg;

        public String getCompanyName() {
            return companyName;
        }

        /**
         * The setters store values as given, including null and empty strings.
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

        public String getCompanyAttribute() {
            return companyAttribute;
        }

        public void setCompanyAttribute(String companyAttribute) {
            this.companyAttribute = companyAttribute;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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
    }
}
