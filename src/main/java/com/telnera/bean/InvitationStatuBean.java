/*
 * Answer of GET user/skill/get/invitation/status/{id}: the invitation's status.
 */
package com.telnera.bean;

public class InvitationStatuBean {

    private long id;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
