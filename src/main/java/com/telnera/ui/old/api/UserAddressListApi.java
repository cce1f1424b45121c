/*
 * Describes a fetch of the user's addresses from /user/address/list. DataBean is one address
 * (sex 1 man, 2 woman; cake 1 marks the default one); the address screens also fill it in and
 * send it back through UserAddressEditApi. distance is not sent by the server: the caller sets
 * it from the current location. ResponseBean is the answer read whole by callers that parse the
 * JSON themselves.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * This class carries no parameters; the path alone defines the request.
 */
public final class UserAddressListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/address/list";
    }

    /**
     * Every field is boxed, so an address sent without some keys, or only partly filled before an
     * edit is sent, leaves the missing fields null.
     */
    public final static class DataBean {

        private Integer id;
        private String name;
        /**
         * name and contact are separate fields, and nothing here links them, so setting one leaves
         * the other untouched.
         */
        private String contact;
        private String mobile;
        private Integer sex;
        private String province;
        /**
         * Each place name has a matching code beside it. The two are set independently, so
         * changing province without provinceCode, for example, leaves them out of step.
         */
        private String provinceCode;
        private String city;
        private String cityCode;
        private String area;
        private String areaCode;
        private String address;
        private Double lat;
        private Double lng;
        /**
         * ifDefault is a Boolean, while isDefault and cake are Integers. Nothing in this class
         * keeps the three in agreement, so a screen must set the same field it later reads.
         */
        private Boolean ifDefault;
        private Integer isDefault;
        private Integer cake;
        /**
         * Being boxed, distance stays null for any address the caller has not yet measured, so
         * sorting or formatting by it must allow for null.
         */
        private Double distance;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public Integer getSex() {
            return sex;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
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

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public Boolean getIfDefault() {
            return ifDefault;
        }

        public void setIfDefault(Boolean ifDefault) {
            this.ifDefault = ifDefault;
        }

        public Integer getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(Integer isDefault) {
            this.isDefault = isDefault;
        }

        public Integer getCake() {
            return cake;
        }

        public void setCake(Integer cake) {
            this.cake = cake;
        }

        public Double getDistance() {
            return distance;
        }

        public void setDistance(Double distance) {
            this.distance = distance;
        }
    }

    /**
     * ResponseBean maps only the data key of the envelope; any other keys in the answer are
     * dropped.
     */
    public final static class ResponseBean {

        /**
         * data is null when the key is missing and an empty list when the server sends [], so
         * check for both.
         */
        private List<DataBean> data;

        /**
         * This returns the stored list itself rather than a copy, so changes made through it, such
         * as setDistance on an entry, are seen by anyone holding the same ResponseBean.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }
    }
}
