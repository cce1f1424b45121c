/*
 * Builds the /order/countDown/{id} request, so setId(42) gives /order/countDown/42, and
 * @HttpIgnore keeps id out of the parameters.
 */
package com.telnera.ui.old.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class orderCountDownApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/countDown/" + id;
    }

    @HttpIgnore
    private long id;

    public orderCountDownApi setId(long id) {
        this.id = id;
        return this;
    }

    public static final class DataBean {


    }

}
