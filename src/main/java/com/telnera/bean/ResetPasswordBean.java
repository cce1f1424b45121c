/*
 * The encrypted content of POST user/resetPassword and user/resetPayPassword: phone, new password
 * and SMS code.
 */
package com.telnera.bean;

/**
 * Only this three-argument constructor exists, so no empty bean can be made. The arguments are
 * three Strings in the order phone, password, smsCode, and a call that swaps two of them still
 * compiles.
 */
public class ResetPasswordBean {

    private String phone;
    private String password;
    private String smsCode;

    public ResetPasswordBean(String phone, String password, String smsCode) {
        this.phone = phone;
        this.password = password;
        this.smsCode = smsCode;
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
}
