/*
 * Describes a fetch of the entries of one dictionary (evaluation tags, complaint labels) from
 * /user/getDictionary; setParam takes the dictionary key.
 */
package com.telnera.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class UserGetDictionaryApi implements IRequestApi {

    private String key;

    @Override
    public String getApi() {
        return "/user/getDictionary";
    }

    public UserGetDictionaryApi setParam(String key) {
        this.key = key;
        return this;
    }

    public final static class DataBean {

        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
