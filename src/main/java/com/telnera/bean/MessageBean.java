/*
 * Body of POST userMsg/list (my messages): the page.
 */
package com.telnera.bean;

public class MessageBean {

    private int current;
    private int size;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
