/*
 * Answer of POST order/publish/task/order: the new order.
 */
package com.telnera.bean;

/**
 * Both fields are primitive longs, so a value never set reads back as 0 rather than null, and 0
 * cannot be told apart from a missing value.
 */
public class PublishOrderReturnBean {

    private long id;
    private long waitingTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(long waitingTime) {
        this.waitingTime = waitingTime;
    }
}
