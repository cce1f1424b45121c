/*
 * Deletes a store product: setId stores the product id, getApi appends it to the path, and
 * @HttpIgnore keeps it out of the parameters.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

//删除商品
public final class StoreProductDelApi implements IRequestApi {
    @HttpIgnore
    private String id;

    @Override
    public String getApi() {
        // For example, setId("15") yields /store/product/del/15; an unset id yields a path ending
        // in null.
        return "/store/product/del/" + id;
    }

    public StoreProductDelApi setId(String id) {
        this.id = id;
        return this;
    }

    public static final class DataBean {

    }
}
