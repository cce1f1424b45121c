/*
 * Describes a request whose path ends with the account id; for example, setId(3) gives
 * /user/delAccount/3.
 */
package com.telnera.ui.old.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class DelAccountApi  implements IRequestApi{

    @HttpIgnore
    private int accountId;

    @Override
    public String getApi() {
        return "/user/delAccount/"+accountId;
    }

    public DelAccountApi setId(int id) {
        this.accountId = id;
        return this;
    }


    public final static class DataBean {

    }
}
