/*
 * Checks a payment's status by its number: setPayNo stores it, getApi places it at the end of the
 * path, and @HttpIgnore stops it being sent a second time.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

//检查支付状态
public final class SysCallBackApi implements IRequestApi {
    @HttpIgnore
    private String payNo;

    @Override
    public String getApi() {
        // For example, setPayNo("P1") gives /sys/callBack/P1; no encoding is applied, so the value
        // is inserted exactly as given.
        return "/sys/callBack/"+payNo;
    }

    public SysCallBackApi setPayNo(String payNo) {
        this.payNo = payNo;
        return this;
    }

    public static final class DataBean {

    }
}
