/*
 * Takes an order offline. setId stores the order id, and getApi appends it to the path, for
 * example "/order/offline/42" for id "42".
 */
package com.telnera.ui.home.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

/**
 * 订单下线
 * */
public final class OrderOfflineApi implements IRequestApi {

    @HttpIgnore
    private String id;

    @Override
    public String getApi() {
        return "/order/offline/"+id;
    }

    public OrderOfflineApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Bean 暂无字段
     */
    public static final class DataBean {}

}
