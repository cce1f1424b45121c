/*
 * Describes a POST to /demand/hot/spot; the caller sends RequestBean (the city code) as a JSON
 * body and gets back one entry per area with the number of orders placed there.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class DemandHotSpotApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/demand/hot/spot";
    }

    public final static class RequestBean {

        private String cityCode;

        public RequestBean(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
    }

    public final static class DataBean {

        private String area;
        private int orderCount;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }
    }
}
