/*
 * Holds an order payment made of an int cost, an int pay method, a payment password and a list of
 * skill entries. Each entry is the nested static class, which carries a skill image, a parent id
 * and a subtype ids string. The bean does not work out cost from the list; the two are stored
 * independently.
 */
package com.telnera.bean;

import java.util.List;

public class OrderPaymentBean {


    private int cost;
    private int payMethod;
    private String paymentPassword;
    /**
     * Starts null rather than empty. The getter returns the stored list itself, so callers must
     * check for null, and any change they make to the list reaches this bean.
     */
    private List<SkillOrderListBean> skillOrderList;

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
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

    public List<SkillOrderListBean> getSkillOrderList() {
        return skillOrderList;
    }

    public void setSkillOrderList(List<SkillOrderListBean> skillOrderList) {
        this.skillOrderList = skillOrderList;
    }

    public static class SkillOrderListBean {

        private String skillImage;
        private int skillParentId;
        private String skillSubtypeIds;

        public String getSkillImage() {
            return skillImage;
        }

        public void setSkillImage(String skillImage) {
            this.skillImage = skillImage;
        }

        public int getSkillParentId() {
            return skillParentId;
        }

        public void setSkillParentId(int skillParentId) {
            this.skillParentId = skillParentId;
        }

        public String getSkillSubtypeIds() {
            return skillSubtypeIds;
        }

        public void setSkillSubtypeIds(String skillSubtypeIds) {
            this.skillSubtypeIds = skillSubtypeIds;
        }
    }
}
