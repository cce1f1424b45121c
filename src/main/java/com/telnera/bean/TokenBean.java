/*
 * Holds a login token together with phone-binding, role and salesperson flags, all mutable.
 */
package com.telnera.bean;

public class TokenBean {

    private String token;
    private boolean phoneFlag;  //绑定手机号 true：绑定 false：没有绑定
    /**
     * BaseConfig notes 0 as a plain user for its own userRole, and 0 is also this field's default.
     */
    private int userRole;  //1：商家工人
    private boolean ifBusinessManager;//是否为业务员


    /**
     * Only the token is set here. phoneFlag and ifBusinessManager start false and userRole starts
     * at 0 until their setters run.
     */
    public TokenBean(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isIfBusinessManager() {
        return ifBusinessManager;
    }

    public void setIfBusinessManager(boolean ifBusinessManager) {
        this.ifBusinessManager = ifBusinessManager;
    }

    public boolean isPhoneFlag() {
        return phoneFlag;
    }

    public void setPhoneFlag(boolean phoneFlag) {
        this.phoneFlag = phoneFlag;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }
}
