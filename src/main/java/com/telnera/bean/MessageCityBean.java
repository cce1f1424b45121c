/*
 * Holds one message entry: id, title, user name, content, cover image, video URL, share image,
 * sort value and creation time. It also holds like, view and comment counts and the boolean flags
 * smgType, smgStatus, ifTop and ifLike. Every field has a plain getter and setter with no logic,
 * so values start at 0, false or null until set, and the boolean getters use the is prefix.
 */
package com.telnera.bean;

public class MessageCityBean {

    private String shareImg;

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }


    /**
     * createTime is a long with no unit fixed here.
     */
    private long createTime;

    private int id;
    private String title;
    private String userName;
    private String content;

    private String coverImg;
    /**
     * sort is stored as given; this class does no ordering by it.
     */
    private int sort;
    /**
     * smgType and smgStatus are plain booleans, so each holds only two states.
     */
    private boolean smgType;
    private String videoUrl;
    private boolean smgStatus;
    /**
     * The counts are ints stored as given; nothing here increments them or keeps them
     * non-negative.
     */
    private int likeQuantity;
    private int viewQuantity;
    private int commentQuantity;
    /**
     * ifTop and ifLike start false and change only through their setters.
     */
    private boolean ifTop;
    private boolean ifLike;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public boolean isSmgType() {
        return smgType;
    }

    public void setSmgType(boolean smgType) {
        this.smgType = smgType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isSmgStatus() {
        return smgStatus;
    }

    public void setSmgStatus(boolean smgStatus) {
        this.smgStatus = smgStatus;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCommentQuantity() {
        return commentQuantity;
    }

    public void setCommentQuantity(int commentQuantity) {
        this.commentQuantity = commentQuantity;
    }

    public int getViewQuantity() {
        return viewQuantity;
    }

    public void setViewQuantity(int viewQuantity) {
        this.viewQuantity = viewQuantity;
    }

    public boolean isIfTop() {
        return ifTop;
    }

    public void setIfTop(boolean ifTop) {
        this.ifTop = ifTop;
    }

    public int getLikeQuantity() {
        return likeQuantity;
    }

    public void setLikeQuantity(int likeQuantity) {
        this.likeQuantity = likeQuantity;
    }

    public boolean isIfLike() {
        return ifLike;
    }

    public void setIfLike(boolean ifLike) {
        this.ifLike = ifLike;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
