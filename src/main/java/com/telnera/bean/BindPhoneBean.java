/*
 * Carries phone-binding input as six strings (phone, unionId, smsCode, meCode, areaCode and
 * password), stored and returned without checks.
 */
package com.telnera.bean;

public class BindPhoneBean {
    private String phone;
    private String unionId;
    private String smsCode;
    private String meCode;
    private String areaCode;
    private String password;

    /**
     * The four-argument form leaves unionId and password null, so use the six-argument form or the
     * setters when those values are needed.
     */
    public BindPhoneBean(String phone, String smsCode, String meCode, String areaCode) {
        this.phone = phone;
        this.smsCode = smsCode;
        this.meCode = meCode;
        this.areaCode = areaCode;
    }

    /**
     * Every parameter is a String, so passing them out of order still compiles but puts values in
     * the wrong fields. The order is phone, unionId, smsCode, meCode, areaCode, password.
     */
    public BindPhoneBean(String phone, String unionId, String smsCode, String meCode, String areaCode, String password) {
        this.phone = phone;
        this.unionId = unionId;
        this.smsCode = smsCode;
        this.meCode = meCode;
        this.areaCode = areaCode;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getMeCode() {
        return meCode;
    }

    public void setMeCode(String meCode) {
        this.meCode = meCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
