/*
 * Describes a request whose path ends with the order id; for example, setId(8L) gives
 * /order/complete/handover/8. @HttpIgnore keeps the id out of the parameters.
 */
package com.telnera.ui.old.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class OrderCompleteHandoverApi  implements IRequestApi{

    @HttpIgnore
    private long id;

    @Override
    public String getApi() {
        return "/order/complete/handover/"+id;
    }

    public OrderCompleteHandoverApi setId(long id) {
        this.id = id;
        return this;
    }


    public final static class DataBean {

    }
}
