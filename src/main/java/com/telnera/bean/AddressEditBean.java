/*
 * Body of POST user/address/edit (add or edit a saved address); also passed between the address
 * screens.
 */
package com.telnera.bean;

/**
 * This has the same fields as AddressItemBean plus contact, but lat and lng are Strings here.
 * Filling it from an item means turning the doubles into text, for example 31.23 becomes "31.23".
 */
public class AddressEditBean {

    /**
     * id is a primitive int, so it reads 0 when it has never been set.
     */
    private int id;
    private String name;
    private String mobile;
    /**
     * contact has no counterpart in AddressItemBean, so it is lost whenever an address passes
     * through that type.
     */
    private String contact;
    /**
     * Each of province, city and area has a separate code field, and the pairs are set
     * independently. Nothing here keeps a name matching its code.
     */
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String area;
    private String areaCode;
    private String address;
    /**
     * The coordinates are text and are not checked or parsed here, so a value such as "" or "abc"
     * is sent as it stands.
     */
    private String lat;
    private String lng;
    /**
     * This is a primitive boolean, false until set. Its getter is isIfDefault, following the bean
     * rule for boolean properties.
     */
    private boolean ifDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public boolean isIfDefault() {
        return ifDefault;
    }

    public void setIfDefault(boolean ifDefault) {
        this.ifDefault = ifDefault;
    }
}
