/*
 * Describes a POST to /sms/captcha, which texts an SMS code to a phone. The caller fills DataBean
 * (phone, type 1, the server time of the key reply), encrypts its JSON with the key from
 * /sms/captcha/key and sends it as ContentBean.content in a JSON body. Nothing in the answer is
 * read.
 */
package com.telnera.ui.login.api;

import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;
import com.hjq.http.config.IRequestApi;

import java.nio.charset.StandardCharsets;

public final class SmsCaptchaApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/sms/captcha";
    }

    public final static class DataBean {

        private String phone;
        private int type;
        private String time;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public final static class ContentBean {

        private String content;

        /** The body of the app's RSA calls: json encrypted (RSA/ECB/PKCS1Padding) with the Base64 X.509 key, as Base64 text. */
        public static ContentBean of(String json, String key) {
            ContentBean bean = new ContentBean();
            bean.content = new String(EncryptUtils.encryptRSA2Base64(json.getBytes(StandardCharsets.UTF_8),
                    Base64.decode(key, Base64.NO_WRAP), 1024, "RSA/ECB/PKCS1Padding"), StandardCharsets.UTF_8);
            return bean;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
