/*
 * Describes a request whose path ends with the order id; for example, setId(42L) gives
 * /order/cancel/task/order/42. Because the id is a long, ids beyond the int range still print in
 * full.
 */
package com.telnera.ui.old.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final  class OrderCancelTaskOrderApi  implements IRequestApi{

    @HttpIgnore
    private long id;

    @Override
    public String getApi() {
        return "/order/cancel/task/order/"+id;
    }

    public OrderCancelTaskOrderApi setId(long id) {
        this.id = id;
        return this;
    }


    public final static class DataBean {

    }
}
