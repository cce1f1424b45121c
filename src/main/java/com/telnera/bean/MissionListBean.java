/*
 * Body of POST user/getBusiness/page (business cards near a place): the page and its filter.
 */
package com.telnera.bean;

/**
 * Paging and filter travel together: current and size are primitives that default to 0, while
 * condition stays null unless setCondition is called.
 */
public class MissionListBean {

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
     * This filter is nested under condition. Its lat and lng are strings, unlike the double
     * coordinates of MIssionBean, so a caller must turn numbers into text before setting them.
     */
    public static class ConditionBean {

        /**
         * The area code is text and is null when not set.
         */
        private String areaCode;
        private String lat;
        private String lng;

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
