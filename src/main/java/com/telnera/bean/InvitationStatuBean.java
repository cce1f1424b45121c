/*
 * Answer of GET user/skill/get/invitation/status/{id}: the invitation's state, 0 not answered yet,
 * 1 accepted, 2 declined (InviteSalesmanActivity shows it).
 */
package com.telnera.bean;

public class InvitationStatuBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
