/*
 * Describes a request with no parameters to the path /order/transfer/time/list.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class OrderTransferTimeListApi  implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/transfer/time/list";
    }

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
