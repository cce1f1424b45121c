/*
 * Answer of POST user/smsLogin and user/smsSignOrLogin: the token and the user's role.
 */
package com.telnera.bean;

public class LoginBean {

    /**
     * The token is held as given, null until set, and nothing here checks it.
     */
    private String token;
    /**
     * The role is a bare int whose values this class does not define; it reads 0 when unset.
     */
    private int userRole;
    /**
     * This is a primitive, so it reads false when unset; its getter is isIfBusinessManager.
     */
    private boolean ifBusinessManager;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public boolean isIfBusinessManager() {
        return ifBusinessManager;
    }

    public void setIfBusinessManager(boolean ifBusinessManager) {
        this.ifBusinessManager = ifBusinessManager;
    }
}
