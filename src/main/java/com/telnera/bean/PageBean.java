/*
 * Body of POST user/getCashWithdrawalList: the page.
 */
package com.telnera.bean;

public class PageBean {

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
