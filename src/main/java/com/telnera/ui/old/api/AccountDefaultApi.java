/*
 * Describes a request whose path ends with the account id; for example, setId(7) gives
 * /account/default/7.
 */
package com.telnera.ui.old.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class AccountDefaultApi  implements IRequestApi{

    @HttpIgnore
    private int id;

    @Override
    public String getApi() {
        return "/account/default/"+id;
    }

    public AccountDefaultApi setId(int id) {
        this.id = id;
        return this;
    }


    public final static class DataBean {

    }
}
