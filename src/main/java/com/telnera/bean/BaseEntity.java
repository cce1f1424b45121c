/*
 * The envelope every answer of the old Retrofit interface (net.APIFunction) comes in: a code
 * (200 when the call succeeded; other codes such as 200001 "key issued" or 600006 "wrong payment
 * password" carry their own meaning), a message, the payload and the server's time.
 */
package com.telnera.bean;

public class BaseEntity<T> {

    private int code;
    private String msg;
    private T data;
    private long currentTime;

    /** True when the server answered code 200. */
    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
