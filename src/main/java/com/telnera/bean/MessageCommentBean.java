/*
 * Body of POST message/comment: the message commented on and the comment.
 */
package com.telnera.bean;

public class MessageCommentBean {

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
