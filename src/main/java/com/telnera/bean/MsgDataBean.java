/*
 * The payload of a push message. pushData is the outer object: type is the push type as text (1
 * user message, 2 order taken, 3 order dispatched by the system, 6 order to take, 11/13 video
 * review, 14 profile, 15 video rejected, ...) and data is a second JSON string; that string
 * parses as DataBean (an order, the same shape as OrderDetailApi.DataBean), DataMsgBean (a
 * message id) or pushData.DataDTO (a video or user id), depending on the type.
 */
package com.telnera.bean;

import com.telnera.ui.old.api.OrderDetailApi;

public final class MsgDataBean {

    public final static class pushData {

        private String type;
        private String data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public final static class DataDTO {

            private Integer videoId;
            private Integer userId;

            public Integer getVideoId() {
                return videoId;
            }

            public void setVideoId(Integer videoId) {
                this.videoId = videoId;
            }

            public Integer getUserId() {
                return userId;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
            }
        }
    }

    public final static class DataBean extends OrderDetailApi.DataBean {
    }

    public final static class DataMsgBean {

        private String messageId;

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }
    }
}
