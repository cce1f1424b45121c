/*
 * An EventBus event: id names what happened (e.g. "wxpay", "zfbpay") and body carries a value
 * of type T with it.
 */
package com.telnera.bean;

public class MessageEvent<T> {

    private String id;
    private T body;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
