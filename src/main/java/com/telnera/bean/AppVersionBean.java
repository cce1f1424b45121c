/*
 * Answer of GET appVersion: the newest app version (name, number, description, publish time).
 */
package com.telnera.bean;

/**
 * A plain holder with no logic. Every value comes from the answer, and nothing here compares
 * versions.
 */
public class AppVersionBean {

    private String name;
    /**
     * no is the only numeric version field, so it can be compared with <, for example 12 > 11.
     * Compared as strings, a name such as "1.10" would sort below "1.9".
     */
    private int no;
    private String description;
    /**
     * publishTime is a long, and this class does no conversion of it to a date.
     */
    private long publishTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }
}
