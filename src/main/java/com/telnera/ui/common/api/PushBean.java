/*
 * A push notice carried to the home screen with the HOME_SHOW_PUSH event: the title and text of
 * the system notification it shows.
 */
package com.telnera.ui.common.api;

public final class PushBean {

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
