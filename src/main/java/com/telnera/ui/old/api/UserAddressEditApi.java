/*
 * Describes a JSON-body request to /user/address/edit; it declares no fields, so the object
 * contributes only the path and the body type.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class UserAddressEditApi  implements IRequestApi, IRequestType {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/user/address/edit";
    }


    public final static class DataBean {

    }

}
