/*
 * Pays for the skills in the cart; the body is RequestBean as JSON (payMethod 1 balance with
 * paymentPassword, 2 WeChat, 3 Alipay) and the reply is the payment number. SkillPayBean is the
 * summary handed to the result screen.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

//技能订单支付
public final class UserSkillTaskOrderPaymentApi implements IRequestApi, IRequestType {

    /**
     * The path is fixed; the order contents travel only in the JSON body built from RequestBean.
     */
    @Override
    public String getApi() {
        return "/user/skill/task/order/payment";
    }

    /**
     * JSON body type makes the library serialise the request parameters as JSON, which keeps
     * skillOrderList as an array of objects.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public static final class RequestBean {
        /**
         * cost is a whole number here while SkillPayBean holds cost as a Double, so a fractional
         * amount must be rounded or converted before it is set on the request.
         */
        private Integer cost;
        private Integer payMethod;
        private String paymentPassword;
        private List<SkillOrderListBean> skillOrderList;

        public Integer getCost() {
            return cost;
        }

        public void setCost(Integer cost) {
            this.cost = cost;
        }

        public Integer getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(Integer payMethod) {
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

        /**
         * One entry per parent skill: its chosen subtype ids travel together in a single string,
         * with the parent id as a number; the values can be set only through the constructor,
         * because there are no setters or getters.
         */
        public static class SkillOrderListBean {
            private String skillSubtypeIds;
            private Integer skillParentId;

            public SkillOrderListBean(String skillSubtypeIds, Integer skillParentId) {
                this.skillSubtypeIds = skillSubtypeIds;
                this.skillParentId = skillParentId;
            }
        }
    }

    /**
     * Built only for display after payment and never sent; cost is a Double so fractions survive,
     * unlike the Integer cost in RequestBean.
     */
    public static final class SkillPayBean {
        private Double cost;
        private Integer payMethod;
        private List<SkillOrderListBean> skillOrderList;

        public Double getCost() {
            return cost;
        }

        public void setCost(Double cost) {
            this.cost = cost;
        }

        public Integer getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(Integer payMethod) {
            this.payMethod = payMethod;
        }

        public List<SkillOrderListBean> getSkillOrderList() {
            return skillOrderList;
        }

        public void setSkillOrderList(List<SkillOrderListBean> skillOrderList) {
            this.skillOrderList = skillOrderList;
        }

        /**
         * Shares its simple name with RequestBean.SkillOrderListBean, so qualify it
         * (SkillPayBean.SkillOrderListBean) when both are in scope, or the wrong type may be
         * picked.
         */
        public static class SkillOrderListBean {
            private String skillName;
            /**
             * money is a ready-to-show String, not a number, so it cannot be summed without
             * parsing.
             */
            private String money;

            public SkillOrderListBean(String skillName, String money) {
                this.skillName = skillName;
                this.money = money;
            }

            public String getSkillName() {
                return skillName;
            }

            public void setSkillName(String skillName) {
                this.skillName = skillName;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
