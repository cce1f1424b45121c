/*
 * Requests the payment for a given payNo: setPayNo stores it, getApi appends it to the path, and
 * @HttpIgnore keeps it out of the parameters.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

//APP支付
public final class SysAliWebPayApi implements IRequestApi {
    @HttpIgnore
    private String payNo;

    @Override
    public String getApi() {
        // If setPayNo was never called, concatenation makes this path end in the text null.
        return "/sys/aliWebPay/" + payNo;
    }

    public SysAliWebPayApi setPayNo(String payNo) {
        this.payNo = payNo;
        return this;
    }

    public static final class DataBean {
    }
}
