/*
 * Query of GET store/get/recommend (stores recommended for a skill near a place).
 */
package com.telnera.bean;

/**
 * All four values are Strings, skillId and the coordinates included. A double such as 120.5 must
 * first be turned into "120.5".
 */
public class GetRecommendBean {

    /**
     * skillId picks the skill, and areaCode the region.
     */
    private String skillId;
    private String areaCode;
    /**
     * lat and lng give the place the stores are measured from.
     */
    private String lat;
    private String lng;

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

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
