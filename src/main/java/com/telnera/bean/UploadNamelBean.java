/*
 * Body of POST user/edit that changes the name.
 */
package com.telnera.bean;

public class UploadNamelBean {

    private String name;

    public UploadNamelBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
