/*
 * Answer of POST upload/idCard: what was read from the ID card.
 */
package com.telnera.bean;

/**
 * With no constructor declared, the default one is there for a reflective JSON mapper, and fields
 * absent from the answer stay null.
 */
public class UploadIdCardBean {

    private String name;
    /**
     * Spelled idnumber, all lower case, unlike idNumber in VerifiedBean.
     */
    private String idnumber;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
