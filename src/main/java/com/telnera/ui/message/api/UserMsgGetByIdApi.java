/*
 * Describes reading one inbox message from /userMsg/getById, which also marks it read; setId
 * takes the message id.
 */
package com.telnera.ui.message.api;

import com.hjq.http.config.IRequestApi;

/**
 * setId returns this, so it can be chained inside EasyHttp's api(...). EasyHttp sends the id field
 * as a request parameter.
 */
public final class UserMsgGetByIdApi implements IRequestApi {

    /**
     * Stays 0 unless setId is called.
     */
    private int id;

    @Override
    public String getApi() {
        return "/userMsg/getById";
    }

    public UserMsgGetByIdApi setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * createTime is a boxed Long, so a reply without it leaves null. Callers must check it before
     * unboxing.
     */
    public final static class DataBean {

        private String title;
        private String content;
        private Long createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }
    }
}
