/*
 * Body of POST order/publish/task/order (publish a task order).
 */
package com.telnera.bean;

import java.util.List;

/**
 * No constructor is declared, so the bean is built empty and filled through setters. The int
 * fields start at 0, and the list and coordinates start at null.
 */
public class PublishOrderBean {

    private int skillId;
    /**
     * This is a list of String ids, so one order can name several sub-items. getSkillContentId
     * returns the stored list itself, not a copy.
     */
    private List<String> skillContentId;
    private int type;
    private int userAddressId;
    /**
     * Latitude and longitude are Strings here, unlike the double pairs in UpdateLocationBean and
     * TallListBean.ConditionBean. A double must be turned into text before setLat or setLng.
     */
    private String lat;
    private String lng;

    public int getSkillId() {
        return skillId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public List<String> getSkillContentId() {
        return skillContentId;
    }

    public void setSkillContentId(List<String> skillContentId) {
        this.skillContentId = skillContentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(int userAddressId) {
        this.userAddressId = userAddressId;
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
