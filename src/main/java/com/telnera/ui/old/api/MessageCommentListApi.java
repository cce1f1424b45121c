/*
 * Describes a POST to /message/commentList; the caller sends RequestBean (headline id, page and
 * page size) as a JSON body and gets back one page of comments.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * getApi reads no state, so every instance of this class names the same endpoint.
 */
public final class MessageCommentListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/message/commentList";
    }

    /**
     * Has no getters or setters, so its three values are fixed once the constructor returns.
     */
    public final static class RequestBean {

        private int messageId;
        private int current;
        private int size;

        /**
         * Stores the arguments without any check, so a zero or negative page or size goes out
         * exactly as given; (7, 2, 20) simply keeps messageId 7, current 2 and size 20.
         */
        public RequestBean(int messageId, int current, int size) {
            this.messageId = messageId;
            this.current = current;
            this.size = size;
        }
    }

    public final static class DataBean {

        /**
         * Starts as null until set; getRecords returns this same list object, not a copy, so
         * changes made through it alter the bean.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public final static class RecordsBean {

            private String userName;
            private String headUrl;
            private String content;
            /**
             * A primitive long, so it reads 0 rather than null when never set.
             */
            private long createTime;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
