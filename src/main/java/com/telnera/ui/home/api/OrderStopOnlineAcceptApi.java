/*
 * Stops accepting orders through a bare path with no request fields; the empty DataBean means
 * nothing from the response body is mapped.
 */
package com.telnera.ui.home.api;

import com.hjq.http.config.IRequestApi;

/**
 * 描述：停止接单
 */
public final class OrderStopOnlineAcceptApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/order/stop/online/accept/order";
    }

    /**
     * Response Data Bean
     * 暂无字段
     */
    public static final class DataBean {}
}
