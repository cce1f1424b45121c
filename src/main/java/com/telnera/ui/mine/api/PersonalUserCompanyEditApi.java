/*
 * Submits the current user's company publicity page for review; the body is RequestBean as JSON.
 * The image fields are comma-separated lists.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

//编辑企业宣传页
public final class PersonalUserCompanyEditApi implements IRequestApi, IRequestType {

    /**
     * Only the path is defined here. The page content is carried by RequestBean, since this class
     * declares no fields of its own.
     */
    @Override
    public String getApi() {
        return "/personal/user/company/edit";
    }

    /**
     * JSON body type, so EasyHttp sends the parameters as a JSON object instead of form fields.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Unlike the filter beans of the ranking requests, this one has a no-argument constructor and
     * setters, so a screen can fill it field by field. Any field left unset stays null.
     */
    public static final class RequestBean {
        private String companyName;
        private String companyTelephone;
        private String businessTelephone;
        private String companyUrl;
        private String description;
        private String companyImg;
        private String credentialImg;
        private String showImg;
        /**
         * This bean has fewer fields than PersonalUserCompanyMyselfApi.DataBean. companyStatus,
         * legalPersonPhone and companyAddress have no counterpart here, so they cannot be sent
         * with it.
         */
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

    /**
     * Empty, so whatever the server returns as data is not mapped to any field. Callers can act
     * only on whether the call succeeded.
     */
    public static final class DataBean {

    }
}
