/*
 * Describes binding a phone number to a WeChat account at /user/bindPhone; the caller sends the
 * RSA-encrypted content as a JSON body. Bean.token is the session token.
 */
package com.telnera.ui.login.api;

import com.hjq.http.config.IRequestApi;

public final class UserBindPhoneApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/bindPhone";
    }

    public final static class Bean {

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
