/*
 * One notice of GET message/notice.
 */
package com.telnera.bean;

/**
 * Only title and content are held; both stay null until set, and the getters return them
 * unchanged.
 */
public class MessageNoticeBean {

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
