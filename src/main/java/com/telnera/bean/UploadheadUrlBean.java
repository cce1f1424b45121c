/*
 * Body of POST user/edit that changes the head image.
 */
package com.telnera.bean;

public class UploadheadUrlBean {

    private String headUrl;

    public UploadheadUrlBean(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
