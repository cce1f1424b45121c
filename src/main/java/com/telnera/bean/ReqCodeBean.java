/*
 * The encrypted content of POST sms/captcha: the phone, the SMS type and the server time of the key
 * reply.
 */
package com.telnera.bean;

public class ReqCodeBean {

    private String phone;
    private int type;
    private String time;

    public ReqCodeBean(String phone, int type, String time) {
        this.phone = phone;
        this.type = type;
        this.time = time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
