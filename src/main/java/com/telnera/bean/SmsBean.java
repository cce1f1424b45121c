/*
 * An SMS sign-in: the phone and the code.
 */
package com.telnera.bean;

/**
 * Only this two-String constructor is declared, so there is no empty constructor, and a call that
 * swaps phone and code still compiles.
 */
public class SmsBean {

    private String phone;
    private String code;

    public SmsBean(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
