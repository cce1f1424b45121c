/*
 * Describes a PUT to /order/confirm/accept/order, by which a provider takes an order; the
 * caller sends RequestBean (order id, its own coordinates as text and the entrance code) as a
 * JSON body. Nothing in the answer is read.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class OrderConfirmAcceptOrderApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/confirm/accept/order";
    }

    public final static class DataBean {
    }

    public final static class RequestBean {

        private Long id;
        private String lat;
        private String lng;
        private Integer entrance;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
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

        public Integer getEntrance() {
            return entrance;
        }

        public void setEntrance(Integer entrance) {
            this.entrance = entrance;
        }
    }
}
