/*
 * Describes a fetch of the user's default address from /user/address/default.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

/**
 * This class carries no parameters of its own; the path alone defines the request.
 */
public final class UserAddressDefaultApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/address/default";
    }

    /**
     * Every field is boxed, so a key missing from the answer leaves that field null instead of 0.
     */
    public final static class DataBean {

        private Integer id;
        private String name;
        private String mobile;
        private String address;
        /**
         * lat and lng arrive as numbers, but the publish request takes coordinates as text, so
         * they must be converted before being passed on. A null passed through String.valueOf
         * would become the text "null".
         */
        private Double lat;
        private Double lng;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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
    }
}
