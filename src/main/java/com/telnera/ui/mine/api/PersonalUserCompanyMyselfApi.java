/*
 * Reads the current user's company publicity page; companyStatus is null when there is none.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;

//我的企业宣传页
public final class PersonalUserCompanyMyselfApi implements IRequestApi {

    /**
     * No fields and no IRequestType, so the request sends no parameters of its own and only the
     * path selects what comes back.
     */
    @Override
    public String getApi() {
        return "/personal/user/company/myself";
    }

    /**
     * Response shape. It holds every field of PersonalUserCompanyEditApi.RequestBean plus three
     * more. The two types are unrelated, so filling an edit form from it means copying the nine
     * shared fields one by one.
     */
    public static final class DataBean {
        /**
         * Boxed so that a missing status stays null. Check it for null before comparing with an
         * int, since unboxing null throws a NullPointerException.
         */
        private Integer companyStatus;
        private String companyName;
        private String companyTelephone;
        private String businessTelephone;
        /**
         * legalPersonPhone and companyAddress can only be read here, because the edit request has
         * no field for them.
         */
        private String legalPersonPhone;
        private String companyAddress;
        private String companyUrl;
        private String description;
        /**
         * The four image fields are single strings, so splitting them into separate images is left
         * to the caller.
         */
        private String companyImg;
        private String credentialImg;
        private String showImg;
        private String codeImg;

        public Integer getCompanyStatus() {
            return companyStatus;
        }

        public void setCompanyStatus(Integer companyStatus) {
            this.companyStatus = companyStatus;
        }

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
