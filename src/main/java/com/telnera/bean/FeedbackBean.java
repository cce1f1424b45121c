/*
 * Body of POST user/feedback: the feedback type and text.
 */
package com.telnera.bean;

public class FeedbackBean {

    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
