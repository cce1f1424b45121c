/*
 * Carries a manager user id, a payment method, a payment password and an amount, together with a
 * list of skill entries. Each entry has its own parent id, subtype ids, image and certificate
 * flag. All fields are unchecked mutable values with accessors.
 */
package com.telnera.bean;

import java.util.ArrayList;
import java.util.List;

public class SkillSaveSalesmanBean {
    /**
     * Held as int here, whereas SkillSaveSalemanBean keeps the same kind of id as long, so ids
     * above Integer.MAX_VALUE cannot be carried in this bean.
     */
    private int businessManagerUserId;//业务员id
    private int payMethod;//支付方式 1：微信 2：支付宝 3：余额
    private String paymentPassword; //支付密码
    private double cost;//支付金额
    /**
     * Starts empty rather than null. The getter returns this same list object, so callers adding
     * to it change the bean.
     */
    private List<SkillOrderListBean> skillOrderList = new ArrayList<>();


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

    public int getBusinessManagerUserId() {
        return businessManagerUserId;
    }

    public void setBusinessManagerUserId(int businessManagerUserId) {
        this.businessManagerUserId = businessManagerUserId;
    }

    public List<SkillOrderListBean> getSkillOrderList() {
        return skillOrderList;
    }

    public void setSkillOrderList(List<SkillOrderListBean> skillOrderList) {
        this.skillOrderList = skillOrderList;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    /**
     * Static nested type with the same name as SkillPayBean's nested type but only four fields, so
     * the two are not interchangeable.
     */
    public static class SkillOrderListBean{
        private boolean ifCert;
        private String skillImage;
        private int skillParentId;
        private String skillSubtypeIds;

        public boolean isIfCert() {
            return ifCert;
        }

        public void setIfCert(boolean ifCert) {
            this.ifCert = ifCert;
        }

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
