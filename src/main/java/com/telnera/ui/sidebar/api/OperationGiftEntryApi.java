/*
 * Describes claiming a gift in a gift event at /operation/gift/entry; the caller sends the
 * entry form as a JSON body. Nothing in the answer is read.
 */
package com.telnera.ui.sidebar.api;

import com.hjq.http.config.IRequestApi;

public final class OperationGiftEntryApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/operation/gift/entry";
    }

    public final static class DataBean {
    }
}
