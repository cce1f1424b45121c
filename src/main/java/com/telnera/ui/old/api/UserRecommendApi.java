/*
 * Describes a request to /user/recommend that takes the user's longitude and latitude as strings
 * through setParam, which takes longitude first.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class UserRecommendApi  implements IRequestApi {


    public final static class DataBean {

    }

    private String lng; // 经度
    private String lat; // 纬度


    /**
     * The order of the arguments matters: both are Strings, so swapping them compiles but sends
     * the coordinates under the wrong names.
     */
    public UserRecommendApi setParam(String lng, String lat) {
        this.lng = lng;
        this.lat = lat;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/recommend";
    }
}
