/*
 * Describes a fetch from /message/getById with the message id sent as a parameter. DataBean lays
 * out one message: its title, author name, content, cover and share images, an optional video URL,
 * counts of comments, views and likes, flags for type, status, pinning and whether the user liked
 * it, a sort value and a creation time.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class MessageGetByIdApi  implements IRequestApi {


    /**
     * A plain holder with a getter and setter per field; values that are never set keep the Java
     * defaults (0, false, null), so a missing count reads as 0 and a missing flag reads as false.
     */
    public final static class DataBean {

        private int id;
        private String title;
        private String userName;
        private String content;
        private String coverImg;
        /**
         * Boolean fields use is-prefixed getters, such as isSmgType and isIfTop.
         */
        private boolean smgType;
        private String videoUrl;
        private boolean smgStatus;
        /**
         * sort is a primitive int, so it is 0 when absent and can never be null.
         */
        private int sort;
        private int commentQuantity;
        private int viewQuantity;
        private boolean ifTop;
        private int likeQuantity;
        private boolean ifLike;
        /**
         * createTime is a long, so large timestamp-sized numbers fit without overflow; its unit is
         * not fixed by this code.
         */
        private long createTime;
        private String shareImg;

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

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
    private String id;

    /**
     * Returns this so the call can be chained while the request is being built.
     */
    public MessageGetByIdApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "/message/getById";
    }
}
