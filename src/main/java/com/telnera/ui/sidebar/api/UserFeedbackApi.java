/*
 * Describes sending feedback to /user/feedback; the caller sends RequestBean (feedback type,
 * text and the user id) as a JSON body. Nothing in the answer is read.
 */
package com.telnera.ui.sidebar.api;

import com.hjq.http.config.IRequestApi;

public final class UserFeedbackApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/feedback";
    }

    public final static class DataBean {
    }

    public final static class RequestBean {

        private int type;
        private String content;
        private Integer userId;

        public RequestBean(int type, String content, Integer userId) {
            this.type = type;
            this.content = content;
            this.userId = userId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }
    }
}
