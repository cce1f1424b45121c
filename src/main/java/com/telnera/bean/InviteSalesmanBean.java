/*
 * Holds one invitation record with a long id and long create and update times. It also holds int
 * user ids for the bind, accept, create and update roles, an int identity type, and the invitation
 * data as a JSON string. Each value is stored and returned as given with no parsing, so
 * invitationJson stays raw text and every number starts at 0.
 */
package com.telnera.bean;

public class InviteSalesmanBean {


    private long id;
    private int bindUserId;
    /**
     * Times are plain long values; this class fixes neither their unit nor their epoch.
     */
    private long createTime;
    private long updateTime;
    private int acceptUserId;
    private int createUserId;
    private int identityType;
    private int updateUserId;
    private String invitationJson;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getBindUserId() {
        return bindUserId;
    }

    public void setBindUserId(int bindUserId) {
        this.bindUserId = bindUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getAcceptUserId() {
        return acceptUserId;
    }

    public void setAcceptUserId(int acceptUserId) {
        this.acceptUserId = acceptUserId;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public int getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(int updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getInvitationJson() {
        return invitationJson;
    }

    public void setInvitationJson(String invitationJson) {
        this.invitationJson = invitationJson;
    }

}
