/*
 * Describes the one-tap sign-in request, sent as a JSON body to a fixed path. The class has no
 * request fields of its own, and Bean is empty. ContentBean groups an access token, area code and
 * meCode. DataBean is the result, holding the session token and the account flags offline,
 * phoneFlag and ifBusinessManager, plus userRole.
 */
package com.telnera.ui.login.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 *描述：一键登录
 */
public final class UserSpeedSignApi implements IRequestApi, IRequestType {
    /**
     * BodyType.JSON makes the HTTP library send any posted object for this request as JSON rather
     * than as form fields.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/user/speedSign";
    }


    /**
     * Bean has no fields, so serializing it carries no data.
     */
    public static final class Bean {}

    /**
     * DataBean has the same fields as WechatAppAuthApi.DataBean but is a separate class, so a
     * change to one does not reach the other.
     */
    public static final class DataBean {

        /**
         * token : <TOKEN>
         * offline : false
         * phoneFlag : true
         * ifBusinessManager : false
         * userRole : 1
         */

        private String token;
        /**
         * The flags are boxed Boolean, so a missing key leaves null and an if on the unboxed value
         * throws; Boolean.TRUE.equals(flag) avoids that.
         */
        private Boolean offline;
        private Boolean phoneFlag;
        private Boolean ifBusinessManager;
        /**
         * userRole is an Integer role code, 1 in the sample, and null when the key is absent.
         */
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

    public static final class ContentBean {

        /**
         * accessToken : <ACCESS_TOKEN>
         * areaCode : 86
         * meCode : asdas
         */

        private String accessToken;
        /**
         * areaCode is a String (the sample gives "86"), so it is kept exactly as sent and is never
         * parsed as a number.
         */
        private String areaCode;
        private String meCode;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getMeCode() {
            return meCode;
        }

        public void setMeCode(String meCode) {
            this.meCode = meCode;
        }
    }
}
