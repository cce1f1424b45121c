/*
 * Answer of POST userMsg/list: one page of my messages.
 */
package com.telnera.bean;

import java.util.List;

/**
 * Only the records list of the page is wrapped, and it is null until set.
 */
public class MsgDetailBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Each message row sits here, and the last field, ifSelect, is a plain boolean alongside the
     * others that any code may set.
     */
    public static class RecordsBean {

        private int id;
        private String title;
        private String content;
        /**
         * extras is kept as a raw string, and nothing here parses it.
         */
        private String extras;
        /**
         * msgClass and msgType are separate int codes, both 0 when unset; this class defines no
         * values for them.
         */
        private int msgClass;
        private int msgType;
        /**
         * This primitive boolean is read through isReadState, and an unset value reads as false.
         */
        private boolean readState;
        /**
         * The role is a bare int, the same type as LoginBean.userRole.
         */
        private int userRole;
        /**
         * This selection flag has the same is/set pair as the other booleans and is false until
         * setIfSelect(true) is called.
         */
        private boolean ifSelect;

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

        public String getExtras() {
            return extras;
        }

        public void setExtras(String extras) {
            this.extras = extras;
        }

        public int getMsgClass() {
            return msgClass;
        }

        public void setMsgClass(int msgClass) {
            this.msgClass = msgClass;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public boolean isReadState() {
            return readState;
        }

        public void setReadState(boolean readState) {
            this.readState = readState;
        }

        public int getUserRole() {
            return userRole;
        }

        public void setUserRole(int userRole) {
            this.userRole = userRole;
        }

        public boolean isIfSelect() {
            return ifSelect;
        }

        public void setIfSelect(boolean ifSelect) {
            this.ifSelect = ifSelect;
        }
    }
}
