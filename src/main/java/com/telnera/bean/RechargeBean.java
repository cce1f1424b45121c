/*
 * Holds a recharge request as a double needPay amount and an int payMethod, both 0 until set, with
 * no checks on either.
 */
package com.telnera.bean;

public class RechargeBean {

    private double needPay;
    private int payMethod;

    public double getNeedPay() {
        return needPay;
    }

    public void setNeedPay(double needPay) {
        this.needPay = needPay;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

}
