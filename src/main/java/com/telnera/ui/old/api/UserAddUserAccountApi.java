/*
 * Describes adding a payout account at /user/addUserAccount; the caller sends the account as a
 * JSON body. Nothing in the answer is read.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class UserAddUserAccountApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/addUserAccount";
    }

    public final static class DataBean {
    }
}
