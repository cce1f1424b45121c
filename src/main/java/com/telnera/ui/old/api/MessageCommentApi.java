/*
 * Describes posting a comment on a city headline to /message/comment; the caller sends
 * RequestBean (headline id and text) as a JSON body. Nothing in the answer is read.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class MessageCommentApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/message/comment";
    }

    public final static class DataBean {

    }

    public final static class RequestBean {

        private int messageId;
        private String content;

        public int getMessageId() {
            return messageId;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
