/*
 * Body of POST user/skill/add/user/skill/invitation: the phone invited.
 */
package com.telnera.bean;

public class SkillInvitationBean {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
