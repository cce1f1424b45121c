/*
 * Holds an int pay method and a string payment password, which stay 0 and null until set; no
 * payMethod codes are defined here.
 */
package com.telnera.bean;

public class CrownBuyBean {

    private int payMethod;
    private String paymentPassword;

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
