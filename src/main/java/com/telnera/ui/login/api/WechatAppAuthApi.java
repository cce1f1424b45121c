/*
 * Exchanges a WeChat authorization code for a sign-in result. setCode stores the code as the only
 * request field, and getApi gives the path. DataBean is the response, holding the token and the
 * account flags. The sample in DataBean's comment shows token as null while the flags are filled.
 */
package com.telnera.ui.login.api;

import com.hjq.http.config.IRequestApi;

/**
 * 微信获取AccessToken
 */
public final class WechatAppAuthApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/wechat/appAuth";
    }

    /**
     * Stores the code as given and returns this for chaining; if it is never called, code stays
     * null.
     */
    public WechatAppAuthApi setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * code
     */
    private String code;

    /**
     * Per the sample, token can be null while the flags are set, so check token for null before
     * using it.
     */
    public static final class DataBean {
        /**
         * token : null
         * offline : false
         * phoneFlag : true
         * ifBusinessManager : false
         * userRole : 1
         */

        private String token;
        private Boolean offline;
        private Boolean phoneFlag;
        private Boolean ifBusinessManager;
        private Integer userRole;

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

        public Boolean getPhoneFlag() {
            return phoneFlag;
        }

        public void setPhoneFlag(Boolean phoneFlag) {
            this.phoneFlag = phoneFlag;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public Integer getUserRole() {
            return userRole;
        }

        public void setUserRole(Integer userRole) {
            this.userRole = userRole;
        }
    }
}
