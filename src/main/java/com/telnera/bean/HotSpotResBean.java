/*
 * Body of POST demand/hot/spot: the city code and area code.
 */
package com.telnera.bean;

/**
 * Both codes are set through the only constructor, and the setters can change either one
 * afterwards.
 */
public class HotSpotResBean {

    private String cityCode;
    private String areaCode;

    public HotSpotResBean(String cityCode, String areaCode) {
        this.cityCode = cityCode;
        this.areaCode = areaCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
