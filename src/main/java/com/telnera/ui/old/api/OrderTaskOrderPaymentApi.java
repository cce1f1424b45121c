/*
 * Describes a POST to /order/task/order/payment, which pays for taking an order; the caller
 * sends RequestBean as a JSON body (payMethod 1 balance with paymentPassword, 2 WeChat, 3
 * Alipay) and reads the answer as a pay number string.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class OrderTaskOrderPaymentApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/task/order/payment";
    }

    public final static class RequestBean {

        private Long orderId;
        private Double cost;
        private Integer payMethod;
        private String paymentPassword;
        private Integer entrance;

        public Long getOrderId() {
            return orderId;
        }

        public void setOrderId(Long orderId) {
            this.orderId = orderId;
        }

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

        public String getPaymentPassword() {
            return paymentPassword;
        }

        public void setPaymentPassword(String paymentPassword) {
            this.paymentPassword = paymentPassword;
        }

        public Integer getEntrance() {
            return entrance;
        }

        public void setEntrance(Integer entrance) {
            this.entrance = entrance;
        }
    }
}
