/*
 * Describes a request to /crown/buy sent with a JSON body.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class CrownBuyApi  implements IRequestApi , IRequestType {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public final static class DataBean {

    }


    @Override
    public String getApi() {
        return "/crown/buy";
    }

    /**
     * Holds the pay method code and the payment password from the constructor; having no setters,
     * its values are fixed once it is built.
     */
    public final static class RequestBean {
        public RequestBean(Integer payMethod,String paymentPassword) {
            this.payMethod = payMethod;
            this.paymentPassword = paymentPassword;
        }
        private Integer payMethod;
        private String paymentPassword;
    }
}
