/*
 * A task order shown by the order screens.
 */
package com.telnera.bean;

public class OrderDetailBean {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
