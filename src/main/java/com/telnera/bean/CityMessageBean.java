/*
 * Body of POST message/commentList (comments of a city message): the page and its filter.
 */
package com.telnera.bean;

/**
 * current and size set the page, and messageId selects the message.
 */
public class CityMessageBean {

    private int current;
    private int size;
    private int messageId;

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

    /**
     * getCondition and setCondition read and write messageId, so the id of the message whose
     * comments are wanted goes in through setCondition.
     */
    public int getCondition() {
        return messageId;
    }

    public void setCondition(int condition) {
        this.messageId = condition;
    }

    /**
     * A separate nested class with its own messageId, which the outer fields do not refer to.
     */
    public static class ConditionBean {

        private int messageId;

        public int getMessageId() {
            return messageId;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }
    }
}
