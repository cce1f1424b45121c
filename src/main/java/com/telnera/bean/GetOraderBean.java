/*
 * Body of POST order/mine/task/order/list (my task orders): the page and its filter.
 */
package com.telnera.bean;

/**
 * current and size set the page. condition stays null unless set.
 */
public class GetOraderBean {

    private int current;
    private int size;
    private ConditionBean condition;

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

    public ConditionBean getCondition() {
        return condition;
    }

    public void setCondition(ConditionBean condition) {
        this.condition = condition;
    }

    /**
     * ConditionBean has no fields, so an instance carries nothing but its presence.
     */
    public static class ConditionBean {
    }
}
