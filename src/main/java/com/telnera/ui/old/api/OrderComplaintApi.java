/*
 * Describes posting an order complaint as JSON to /order/appeal. ContentBean carries the order
 * number, the complaint text and the evidence images under fixed JSON keys.
 */
package com.telnera.ui.old.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class OrderComplaintApi  implements IRequestApi , IRequestType {


    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public final static class DataBean {

    }

    public final static class ContentBean {

        /**
         * orderNo : 订单号
         * appealContent : 投诉内容
         * appealImgs : 证据图片 英文逗号拼接
         */

        @SerializedName("appealContent")
        private String appealContent;
        /**
         * The server receives a single string, so several images are joined before setAppealImgs
         * is called; for example, a and b become "a,b".
         */
        @SerializedName("appealImgs")
        private String appealImgs;


        /**
         * orderNo is a String, so an order number is sent exactly as given, including any leading
         * zeros.
         */
        @SerializedName("orderNo")
        private String orderNo;

        public String getAppealContent() {
            return appealContent;
        }

        public void setAppealContent(String appealContent) {
            this.appealContent = appealContent;
        }

        public String getAppealImgs() {
            return appealImgs;
        }

        public void setAppealImgs(String appealImgs) {
            this.appealImgs = appealImgs;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }


    @Override
    public String getApi() {
        return "/order/appeal";
    }
}
