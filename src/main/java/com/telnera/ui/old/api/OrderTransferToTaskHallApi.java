/*
 * Describes a request to /order/transfer/to/task/hall sent with a JSON body.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class OrderTransferToTaskHallApi  implements IRequestApi , IRequestType {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public final static class DataBean {

    }


    @Override
    public String getApi() {
        return "/order/transfer/to/task/hall";
    }

    /**
     * Holds an hour count and an order id, both fixed at construction because there are no
     * setters; as primitives, neither can be null.
     */
    public final static class RequestBean {
        private int hour;
        private long id;

        public RequestBean(int hour, long id) {
            this.hour = hour;
            this.id = id;
        }
    }

}
