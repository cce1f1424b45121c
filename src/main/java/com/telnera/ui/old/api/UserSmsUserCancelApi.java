/*
 * Describes a JSON-body request to /user/smsUserCancel and groups three plain holders. DataBean
 * has a phone number and an SMS code, ContentBean has a single content string, and Bean has a
 * token, flags for phone, business-manager and offline state, and a user role number. None of the
 * holders checks its input, and every field is reached only through its getter and setter.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class UserSmsUserCancelApi implements IRequestApi, IRequestType {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public final static class DataBean {
        /**
         * phone : 手机号码
         * smsCode : 验证码
         */
        private String phone;
        private String smsCode;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSmsCode() {
            return smsCode;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }
    }

    /**
     * A single-field wrapper; content stays null until it is set.
     */
    public final static class ContentBean {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Uses boxed Boolean and Integer fields, so an absent value reads as null; callers that unbox
     * getPhoneFlag, getUserRole or the other flags into primitives must check for null first.
     */
    public final static class Bean {


        private String token;
        private Boolean phoneFlag;
        private Integer userRole;
        private Boolean ifBusinessManager;
        private Boolean offline;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public Boolean getPhoneFlag() {
            return phoneFlag;
        }

        public void setPhoneFlag(Boolean phoneFlag) {
            this.phoneFlag = phoneFlag;
        }

        public Integer getUserRole() {
            return userRole;
        }

        public void setUserRole(Integer userRole) {
            this.userRole = userRole;
        }

        public Boolean getIfBusinessManager() {
            return ifBusinessManager;
        }

        public void setIfBusinessManager(Boolean ifBusinessManager) {
            this.ifBusinessManager = ifBusinessManager;
        }

        public Boolean getOffline() {
            return offline;
        }

        public void setOffline(Boolean offline) {
            this.offline = offline;
        }
    }

    @Override
    public String getApi() {
        return "/user/smsUserCancel";
    }
}
