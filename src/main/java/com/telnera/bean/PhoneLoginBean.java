/*
 * The encrypted content of POST user/login: account and password.
 */
package com.telnera.bean;

/**
 * Only this two-argument constructor is declared, so Java adds no empty one. Both arguments are
 * Strings, so a call that swaps phone and password still compiles.
 */
public class PhoneLoginBean {

    private String phone;
    private String password;

    public PhoneLoginBean(String phone, String password) {
        this.phone = phone;
        this.password = password;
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
}
