/*
 * Answer of POST message/commentList: one page of comments of a city message.
 */
package com.telnera.bean;

import java.util.List;

/**
 * records is whatever list was set; getRecords returns null before any set, so callers must check
 * before iterating.
 */
public class MsgCityDetailBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Each comment row holds the author name, avatar address and text.
     */
    public static class RecordsBean {

        private String userName;
        private String headUrl;
        private String content;
        /**
         * createTime is a long, and its unit is not stated in this class.
         */
        private long createTime;
        /**
         * itemType is a plain int that reads 0 when unset; this class attaches no meaning to its
         * values.
         */
        private int itemType;
        /**
         * Each row can carry a MessageCityBean reference, which stays null unless set.
         */
        private MessageCityBean messageCityBean;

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

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public MessageCityBean getMessageCityBean() {
            return messageCityBean;
        }

        public void setMessageCityBean(MessageCityBean messageCityBean) {
            this.messageCityBean = messageCityBean;
        }
    }
}
