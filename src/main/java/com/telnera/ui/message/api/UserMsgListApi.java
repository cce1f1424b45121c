/*
 * Describes a POST to /userMsg/list, one page of the user's inbox; the caller sends RequestBean
 * (condition is the message type: 0 system, 1 order, 2 interaction, 3 review, 4 wallet; page
 * and page size) as a JSON body. extras is the JSON push payload of the message; verifiesStatus
 * is 1 approved, 2 rejected for review messages.
 */
package com.telnera.ui.message.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Unlike the id-based call, this request puts nothing in fields of its own. All paging and
 * filtering travels in the RequestBean body.
 */
public final class UserMsgListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/userMsg/list";
    }

    /**
     * Gson serializes the three fields under their own names, so condition, current and size are
     * the JSON keys the server reads.
     */
    public final static class RequestBean {

        private int condition;
        private int current;
        private int size;

        /**
         * Arguments go in the order condition, page, page size. For example, RequestBean(1, 2, 10)
         * asks for order messages, page 2, ten per page.
         */
        public RequestBean(int condition, int current, int size) {
            this.condition = condition;
            this.current = current;
            this.size = size;
        }

        public int getCondition() {
            return condition;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }

    /**
     * Only records is mapped, so Gson drops any other paging fields in the reply.
     */
    public final static class DataBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * id is a primitive int, so a record without an id parses as 0. Every other field is boxed
         * and parses as null when absent, so callers must null-check them.
         */
        public final static class RecordsBean {

            private int id;
            private String title;
            private String content;
            private Long createTime;
            /**
             * null when the reply omits the read flag. Unboxing it directly throws.
             */
            private Boolean readState;
            private Integer msgType;
            /**
             * extras arrives as text, not as a nested object, so it needs a second parse.
             * MsgExtrasBean models that text, and its data is parsed once more into
             * MsgExtrasBean.DataBean.
             */
            private String extras;
            /**
             * Boxed, so messages that carry no review result leave it null rather than 0.
             */
            private Integer verifiesStatus;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public Boolean getReadState() {
                return readState;
            }

            public void setReadState(Boolean readState) {
                this.readState = readState;
            }

            public Integer getMsgType() {
                return msgType;
            }

            public void setMsgType(Integer msgType) {
                this.msgType = msgType;
            }

            public String getExtras() {
                return extras;
            }

            public void setExtras(String extras) {
                this.extras = extras;
            }

            public Integer getVerifiesStatus() {
                return verifiesStatus;
            }

            public void setVerifiesStatus(Integer verifiesStatus) {
                this.verifiesStatus = verifiesStatus;
            }
        }
    }
}
