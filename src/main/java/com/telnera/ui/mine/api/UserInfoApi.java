/*
 * Reads the current user's account: login phone, name, invite code, wallet balance and whether a
 * payment password is set. Bean is the same reply read for the real-name fields.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;

//获取个人信息
public final class UserInfoApi implements IRequestApi {

    /**
     * No body type is declared and the class has no fields, so the library's default request type
     * applies and only the path is sent.
     */
    @Override
    public String getApi() {
        return "/user/info";
    }

    /**
     * Every field is boxed and may be null; test hasPayPwd with
     * Boolean.TRUE.equals(getHasPayPwd()) so a missing value counts as no password instead of
     * throwing on unboxing.
     */
    public static final class DataBean {
        private Integer id;
        private String loginName;
        private String name;
        private String headUrl;
        private String meCode;
        /**
         * The wallet balance is a binary floating value, so round it to the currency's decimals
         * before display or comparison; 0.1 + 0.2 does not equal 0.3 exactly.
         */
        private Double balance;
        private Boolean hasPayPwd;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getMeCode() {
            return meCode;
        }

        public void setMeCode(String meCode) {
            this.meCode = meCode;
        }

        public Double getBalance() {
            return balance;
        }

        public void setBalance(Double balance) {
            this.balance = balance;
        }

        public Boolean getHasPayPwd() {
            return hasPayPwd;
        }

        public void setHasPayPwd(Boolean hasPayPwd) {
            this.hasPayPwd = hasPayPwd;
        }
    }

    /**
     * Unlike the beans whose accessors drop an is prefix, this one keeps it in getIsVerify;
     * isVerify is a boxed number, so null-check it before unboxing or switching on it.
     */
    public static final class Bean {
        private Integer isVerify;
        private String realName;

        public Integer getIsVerify() {
            return isVerify;
        }

        public void setIsVerify(Integer isVerify) {
            this.isVerify = isVerify;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
