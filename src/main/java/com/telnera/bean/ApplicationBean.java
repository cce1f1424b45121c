/*
 * One sign-up of POST article/getMyArticle: the article's title and content.
 */
package com.telnera.bean;

public class ApplicationBean {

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
