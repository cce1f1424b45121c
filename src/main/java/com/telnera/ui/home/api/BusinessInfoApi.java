/*
 * Describes the request for business statistics: a bare path with no request fields. DataBean is
 * the response shape, holding an area code, coordinates, a service rating and online and order
 * totals, both overall and for today.
 */
package com.telnera.ui.home.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取营业统计
 */
public final class BusinessInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/business/info";
    }

    public static final class DataBean {
        private String areaCode;
        /**
         * lat and lng are Double, so fractional degrees are kept, and a missing key leaves them
         * null, which throws when unboxed without a check.
         */
        private Double lat;
        private Double lng;
        /**
         * serviceRating is a primitive float, unlike the boxed counters, so a missing or null key
         * leaves it at 0.0f rather than null.
         */
        private float serviceRating;
        /**
         * The four totals are boxed and returned exactly as parsed, with no default; callers must
         * handle null before doing arithmetic or display.
         */
        private Integer totalOnline;
        private Integer totalOrder;
        private Integer totalTodayOnline;
        private Integer totalTodayOrder;

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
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

        public float getServiceRating() {
            return serviceRating;
        }

        public void setServiceRating(float serviceRating) {
            this.serviceRating = serviceRating;
        }

        public Integer getTotalOnline() {
            return totalOnline;
        }

        public void setTotalOnline(Integer totalOnline) {
            this.totalOnline = totalOnline;
        }

        public Integer getTotalOrder() {
            return totalOrder;
        }

        public void setTotalOrder(Integer totalOrder) {
            this.totalOrder = totalOrder;
        }

        public Integer getTotalTodayOnline() {
            return totalTodayOnline;
        }

        public void setTotalTodayOnline(Integer totalTodayOnline) {
            this.totalTodayOnline = totalTodayOnline;
        }

        public Integer getTotalTodayOrder() {
            return totalTodayOrder;
        }

        public void setTotalTodayOrder(Integer totalTodayOrder) {
            this.totalTodayOrder = totalTodayOrder;
        }
    }
}
