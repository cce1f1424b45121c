/*
 * Asks whether order taking is on, using a bare path with no request fields; DataBean is empty, so
 * nothing in the response body is mapped.
 */
package com.telnera.ui.home.api;

import com.hjq.http.config.IRequestApi;

/**
 * 描述：是否接单
 */
public final class OrderIfOnlineApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/order/if/online";
    }


    /**
     * Bean 暂无字段
     */
    public static final class DataBean {}

}
