/*
 * Body of POST user/edit that sets the push registration id.
 */
package com.telnera.bean;

public class UploadUserBean {

    private String registrationId;

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
