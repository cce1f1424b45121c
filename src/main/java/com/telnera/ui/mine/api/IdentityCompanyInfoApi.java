/*
 * Reads the current user's company verification record. No field of it is read yet, so DataBean
 * maps nothing.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;

//企业认证详情
public final class IdentityCompanyInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/identity/company/info";
    }

    public static final class DataBean {

    }
}
