/*
 * The encrypted content of POST user/smsSign and user/smsLogin: phone, password, SMS code, the
 * inviter's code and the area.
 */
package com.telnera.bean;

/**
 * The only constructor takes five Strings in the order phone, password, smsCode, meCode, areaCode.
 * Because the types all match, a call that swaps any two still compiles, so the order has to be
 * checked by eye.
 */
public class SmsSignBean {

    private String phone;
    private String password;
    private String smsCode;
    /**
     * meCode and areaCode are plain Strings with no checks here, so a null or empty value is
     * stored as given.
     */
    private String meCode;
    private String areaCode;

    public SmsSignBean(String phone, String password, String smsCode, String meCode, String areaCode) {
        this.phone = phone;
        this.password = password;
        this.smsCode = smsCode;
        this.meCode = meCode;
        this.areaCode = areaCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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
