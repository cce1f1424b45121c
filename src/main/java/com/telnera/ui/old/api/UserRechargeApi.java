/*
 * Describes a request to /user/recharge sent with a JSON body.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class UserRechargeApi  implements IRequestApi, IRequestType {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/user/recharge";
    }


    public final static class DataBean {

    }

    /**
     * Holds the amount to pay and the pay method code, set only by the constructor; boxed Integers
     * let either one be null, and the unit of the amount is not fixed here.
     */
    public final static class RequestBean {

        public RequestBean(Integer needPay, Integer payMethod) {
            this.needPay = needPay;
            this.payMethod = payMethod;
        }

        private Integer needPay;
        private Integer payMethod;
    }

}
