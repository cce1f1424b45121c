/*
 * Describes the SMS-code login at /user/smsSignOrLogin, which also registers a new phone
 * number; the caller sends the RSA-encrypted content as a JSON body. Bean.token is the session
 * token.
 */
package com.telnera.ui.login.api;

import com.hjq.http.config.IRequestApi;

public final class SmsSignOrLoginApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/smsSignOrLogin";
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
