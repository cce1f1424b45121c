/*
 * Describes a POST to /order/sms/offline/labor, which texts an offline worker about an order.
 * The caller fills DataBean (worker phone, type "3", order number), encrypts its JSON with the
 * stored RSA key and sends it as ContentBean.content in a JSON body. Nothing in the answer
 * (Bean) is read.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class OrderSmsOfflineLaborApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/sms/offline/labor";
    }

    public final static class DataBean {

        private String phone;
        private String type;
        private String orderNo;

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

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }

    public final static class ContentBean {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public final static class Bean {
    }
}
