/*
 * Describes setting the payment password at /user/resetPayPassword; the caller sends the RSA-
 * encrypted content as a JSON body. Nothing in the answer is read.
 */
package com.telnera.ui.login.api;

import com.hjq.http.config.IRequestApi;

public final class UserResetPayPasswordApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/resetPayPassword";
    }

    public final static class Bean {
    }
}
