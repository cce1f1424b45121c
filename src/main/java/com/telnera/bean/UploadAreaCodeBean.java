/*
 * Wraps one area code set in the constructor; no getter or setter exposes it.
 */
package com.telnera.bean;

public class UploadAreaCodeBean {

    private String areaCode;

    public UploadAreaCodeBean(String areaCode) {
        this.areaCode = areaCode;
    }
}
