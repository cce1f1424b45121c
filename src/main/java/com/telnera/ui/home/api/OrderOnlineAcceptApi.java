/*
 * Starts accepting orders through a JSON-body request to a fixed path. RequestBean models a
 * payload of latitude, longitude and user id, and the empty DataBean maps nothing from the
 * response.
 */
package com.telnera.ui.home.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 *描述：接单接口
 */
public final class OrderOnlineAcceptApi implements IRequestApi, IRequestType {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/order/online/accept/order";
    }

    /**
     * Request Body Bean
     */
    public static final class RequestBean {
        /**
         * These coordinates are doubles, as in BusinessInfoApi.DataBean, so fractional degrees
         * are kept.
         */
        private double lat;
        private double lng;
        private int userId;

        /**
         * The constructor is the only way to set these fields; there are no setters or getters, so
         * a RequestBean cannot change once built.
         */
        public RequestBean(double lat, double lng, int userId) {
            this.lat = lat;
            this.lng = lng;
            this.userId = userId;
        }
    }

    /**
     * Response Data Bean
     * 暂无字段
     */
    public static final class DataBean {}


}
