/*
 * A push message opened from the notification: its type and data.
 */
package com.telnera.bean;

public class PushDataBean {

    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
