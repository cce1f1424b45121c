/*
 * The encrypted content of POST user/smsUserCancel (close the account): phone and SMS code.
 */
package com.telnera.bean;

public class CancelAccountBean {

    private String phone;
    private String smsCode;

    public CancelAccountBean(String phone, String smsCode) {
        this.phone = phone;
        this.smsCode = smsCode;
    }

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
