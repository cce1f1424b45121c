/*
 * Describes a request whose path ends with the address id; for example, setId(12) gives
 * /user/address/del/12.
 */
package com.telnera.ui.old.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class AddressDelApi  implements IRequestApi{

    @HttpIgnore
    private int id;

    @Override
    public String getApi() {
        return "/user/address/del/"+id;
    }

    public AddressDelApi setId(int id) {
        this.id = id;
        return this;
    }


    public final static class DataBean {

    }
}
