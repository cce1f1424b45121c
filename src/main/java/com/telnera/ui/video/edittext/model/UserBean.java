/*
 * An @mention in the caption of a video: the user's name and id. The three-argument form is
 * given the id as a number and a head image URL, which may be empty.
 */
package com.telnera.ui.video.edittext.model;

import com.telnera.ui.video.edittext.InsertData;

public final class UserBean implements InsertData {

    private String userName;
    private String userId;
    private String headUrl;

    public UserBean(String userName, String userId) {
        this.userName = userName;
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public UserBean(int userId, String userName, String headUrl) {
        this.userName = userName;
        this.userId = String.valueOf(userId);
        this.headUrl = headUrl;
    }

    @Override
    public CharSequence charSequence() {
        return "@" + userName + " ";
    }
}
