/*
 * One account remembered on this device for quick switching (stored as JSON in MMKV): phone,
 * token, display name, head image (iv_head), user number (no), role code (0 user, 1 worker, 2
 * merchant, 3 company) and whether it is the account signed in now. login can be read as login
 * or isLogin.
 */
package com.telnera.ui.common;

public final class UserAccountBean {

    private String phone;
    private String token;
    private String username;
    private String iv_head;
    private String no;
    private int role;
    private boolean login;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIv_head() {
        return iv_head;
    }

    public void setIv_head(String iv_head) {
        this.iv_head = iv_head;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean getLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
