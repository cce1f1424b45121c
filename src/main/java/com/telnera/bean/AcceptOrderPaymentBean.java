/*
 * Body of POST order/task/order/payment (pay for a task order): order, amount, pay method,
 * where the payment was started from (entrance) and the payment password.
 */
package com.telnera.bean;

public class AcceptOrderPaymentBean {

    private long orderId;
    private String cost;
    private int entrance;
    private int payMethod;
    private String paymentPassword;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getEntrance() {
        return entrance;
    }

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getPaymentPassword() {
        return paymentPassword;
    }

    public void setPaymentPassword(String paymentPassword) {
        this.paymentPassword = paymentPassword;
    }
}
