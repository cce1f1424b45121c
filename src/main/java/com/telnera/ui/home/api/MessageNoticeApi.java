/*
 * Describes a fetch of the scrolling notices of an area from /message/notice; setParam takes
 * the area code.
 */
package com.telnera.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class MessageNoticeApi implements IRequestApi {

    private String areaCode;

    @Override
    public String getApi() {
        return "/message/notice";
    }

    public MessageNoticeApi setParam(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public final static class DataBean {

        private String title;
        private String content;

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
    }
}
