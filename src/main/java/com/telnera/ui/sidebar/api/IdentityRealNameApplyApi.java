/*
 * Describes a real-name verification request to /identity/realName/apply; the caller sends the
 * form as a JSON body. Nothing in the answer is read.
 */
package com.telnera.ui.sidebar.api;

import com.hjq.http.config.IRequestApi;

public final class IdentityRealNameApplyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/identity/realName/apply";
    }

    public final static class DataBean {
    }
}
