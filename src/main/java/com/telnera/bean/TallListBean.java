/*
 * Body of POST order/task/hall/order/list (the task hall): the page and its filter.
 */
package com.telnera.bean;

/**
 * It has the same paging shape as ProductListRequestBean but a different filter class, so the two
 * ConditionBean types cannot be swapped for each other.
 */
public class TallListBean {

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
     * This filters by an int type, a city name and a double position. A condition never filled
     * reads type 0, city null and position 0.0, 0.0, and this class does not tell those apart from
     * a real choice.
     */
    public static class ConditionBean {

        private int type;
        private String city;
        private double lat;
        private double lng;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
