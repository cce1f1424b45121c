/*
 * Describes saving an edited payout account at /account/edit; the caller sends the account as a
 * JSON body. The server answers with nothing the app reads, so DataBean has no fields.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class AccountEditApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/account/edit";
    }

    public final static class DataBean {

    }
}
