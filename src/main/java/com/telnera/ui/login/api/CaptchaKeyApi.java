/*
 * Requests a captcha key, defining only the path, with no request fields and no response class.
 */
package com.telnera.ui.login.api;

import com.hjq.http.config.IRequestApi;

/**
 * 描述：获取验证码 key
 */
public final class CaptchaKeyApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/sms/captcha/key";
    }


}
