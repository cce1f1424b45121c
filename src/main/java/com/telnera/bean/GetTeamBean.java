/*
 * A page request (current, size, sort order and filter) for the old list screens, e.g. POST
 * user/myFansList.
 */
package com.telnera.bean;

public class GetTeamBean {

    private int current;
    private int size;
    private boolean asc;
    private String condition;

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

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
