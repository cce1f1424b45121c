/*
 * Describes a request to /message/like whose only parameter is the message id as a String, set by
 * the chainable setId.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class MessageLikeApi  implements IRequestApi {


    public final static class DataBean {

    }
    private String id;

    public MessageLikeApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "/message/like";
    }
}
