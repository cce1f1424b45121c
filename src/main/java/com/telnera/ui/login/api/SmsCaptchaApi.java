/*
 * Describes a POST to /sms/captcha, which texts an SMS code to a phone. The caller fills DataBean
 * (phone, type 1, the server time of the key reply), encrypts its JSON with the key from
 * /sms/captcha/key and sends it as ContentBean.content in a JSON body. Nothing in the answer is
 * read.
 */
package com.telnera.ui.login.api;

import com.hjq.http.config.IRequestApi;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
