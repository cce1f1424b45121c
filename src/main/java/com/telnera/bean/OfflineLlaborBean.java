/*
 * The encrypted content of POST order/sms/offline/labor (text an offline worker): the phone,
 * the SMS type and the order id.
 */
package com.telnera.bean;

public class OfflineLlaborBean {

    private String phone;
    private String type;
    private String orderId;

    public OfflineLlaborBean(String phone, String type, String orderId) {
        this.phone = phone;
        this.type = type;
        this.orderId = orderId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
