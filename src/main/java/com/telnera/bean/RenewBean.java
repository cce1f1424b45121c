/*
 * Holds a renewal payment as a float cost, an int pay method, a payment password and a long
 * userSkillId, all stored and returned as given.
 */
package com.telnera.bean;

public class RenewBean {

    /**
     * cost is a float here but an int in OrderPaymentBean, so moving amounts between the two needs
     * a conversion.
     */
    private float cost;
    private int payMethod;
    private String paymentPassword;
    private long userSkillId;

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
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

    public long getUserSkillId() {
        return userSkillId;
    }

    public void setUserSkillId(long userSkillId) {
        this.userSkillId = userSkillId;
    }

}
