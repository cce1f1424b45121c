/*
 * Describes the store edit request: getApi returns the fixed path and getBodyType asks for a JSON
 * body.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

//编辑店铺
public final class StoreEditApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "/store/edit";
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Bean has no fields, so it carries nothing in a request or response.
     */
    public static final class Bean {}
}
