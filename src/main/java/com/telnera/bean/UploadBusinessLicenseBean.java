/*
 * Answer of POST upload/businessLicense: what was read from the licence.
 */
package com.telnera.bean;

public class UploadBusinessLicenseBean {

    private String name;
    private String registerNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }
}
