/*
 * Body of POST message/list (city headlines): the page and its filter (area, title).
 */
package com.telnera.bean;

/**
 * current and size set the page, and condition carries the filter.
 */
public class CityHeadBadyBean {

    private int current;
    private int size;
    /**
     * The filter sits in its own object one level below the page fields. If it is never set,
     * condition stays null.
     */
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
     * The filter holds only an area code and a title, both as Strings.
     */
    public static class ConditionBean {

        private String areaCode;
        private String title;

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
