/*
 * Body of the old encrypted calls (sms/captcha, user/login, user/smsSign, ...): the RSA-encrypted,
 * Base64 JSON of the request.
 */
package com.telnera.bean;

public class ReqSmsBean {

    private String content;

    public ReqSmsBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
