/*
 * Describes the personal payment request for the EasyHttp client: getApi gives the path,
 * getBodyType asks for a JSON body built from a RequestBean, and DataBean has no fields, so no
 * response data is read into it.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

//个人支付
public final class PersonalPayApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return "/personal/pay";
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public static final class RequestBean{
        private String labelIds;
        private Integer payMethod;
        private Integer payType;
        private String paymentPassword;

        /**
         * The four values enter only through this constructor and have no getters; all are
         * reference types, so any of them may be null.
         */
        public RequestBean (String labelIds,Integer payMethod,Integer payType,String paymentPassword){
            this.labelIds=labelIds;
            this.payMethod=payMethod;
            this.payType=payType;
            this.paymentPassword=paymentPassword;
        }
    }

    public static final class DataBean{

    }
}
