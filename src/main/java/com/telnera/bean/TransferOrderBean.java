/*
 * Body of POST order/transfer/to/task/hall: the order and for how many hours.
 */
package com.telnera.bean;

public class TransferOrderBean {

    private long id;
    private int hour;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }
}
