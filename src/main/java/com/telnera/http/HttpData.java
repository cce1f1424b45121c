/*
 * The server's reply envelope, as EasyHttp hands it to the callbacks: {code, msg, data,
 * currentTime}. data is the payload (a bean, a list, or a string such as a payment number),
 * currentTime is the server time in ms as text (signed into the RSA captcha payloads). The flags
 * the order and payment flows check come from code: SUCCESS_CODE is a request that went through,
 * 200001 is the captcha-key reply (callers compare it directly), ORDER_PWD_ERROR_CODE a wrong
 * payment password, and ORDER_REFRESH_CODE an order that another worker took first.
 */
package com.telnera.http;

public class HttpData<T> {

    public static final int SUCCESS_CODE = 200;
    public static final int ORDER_PWD_ERROR_CODE = 600006;
    public static final int ORDER_REFRESH_CODE = 600007;

    private int code;
    private String msg;
    private T data;
    private String currentTime;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    /** The request went through (code 200). */
    public boolean isRequestSucceed() {
        return code == SUCCESS_CODE;
    }

    /** Same as isRequestSucceed, under the name SelectServiceNewActivity reads. */
    public boolean isSuccess() {
        return isRequestSucceed();
    }

    /** The payment password was wrong (code 600006). */
    public boolean isOrderPwdError() {
        return code == ORDER_PWD_ERROR_CODE;
    }

    /** The order was already taken by someone else (code 600007). */
    public boolean isOrderRefresh() {
        return code == ORDER_REFRESH_CODE;
    }
}
