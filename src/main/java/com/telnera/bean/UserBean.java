/*
 * Answer of GET user/info and user/role/switching: the signed-in user.
 */
package com.telnera.bean;

/**
 * Fields left out of the answer keep Java defaults: id and userRole read 0, hasPayPwd false, and
 * every String field null.
 */
public class UserBean {

    private long id;
    private String name;
    private String loginName;
    private String meCode;
    /**
     * The balance is kept as the text received, so showing it needs no formatting, but any sum or
     * comparison needs parsing first.
     */
    private String balance;
    /**
     * userRoles is a String, separate from the int userRole below; neither is derived from the
     * other here.
     */
    private String userRoles;
    private boolean hasPayPwd;
    private String headUrl;
    private int userRole;
    private Boolean ifBusinessManager;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMeCode() {
        return meCode;
    }

    public void setMeCode(String meCode) {
        this.meCode = meCode;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(String userRoles) {
        this.userRoles = userRoles;
    }

    /**
     * The boolean getter joins the is prefix to the field name, so the bean property reads as
     * hasPayPwd.
     */
    public boolean isHasPayPwd() {
        return hasPayPwd;
    }

    public void setHasPayPwd(boolean hasPayPwd) {
        this.hasPayPwd = hasPayPwd;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    /**
     * Boxed Boolean, so it is null when the answer omits it; unboxing the result into a boolean
     * then throws NullPointerException.
     */
    public Boolean getIfBusinessManager() {
        return ifBusinessManager;
    }

    public void setIfBusinessManager(Boolean ifBusinessManager) {
        this.ifBusinessManager = ifBusinessManager;
    }
}
