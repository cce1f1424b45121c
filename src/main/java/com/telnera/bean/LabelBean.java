/*
 * Answer of GET article/getByLabel: the article of a label.
 */
package com.telnera.bean;

/**
 * Plain holder: each getter returns its field as set, so the strings stay null and id stays 0
 * until a setter is called.
 */
public class LabelBean {

    private int id;
    private String title;
    private String content;
    /**
     * The image address is kept as text, and nothing here checks its form.
     */
    private String imgUrl;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
