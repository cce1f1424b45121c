/*
 * Answer of POST message/list: one page of city headlines.
 */
package com.telnera.bean;

import java.util.List;

/**
 * The class holds only the list of records. It has no field for a total or a page count.
 */
public class CityHeadBean {

    /**
     * records is null until set, so a caller that iterates it needs a null check first.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * A single headline with its display text and counters.
     */
    public static class RecordsBean {

        /**
         * id is the headline's int key.
         */
        private int id;
        private String title;
        /**
         * userName is the name shown as the author.
         */
        private String userName;
        /**
         * coverImg is the URL of the cover image.
         */
        private String coverImg;
        /**
         * externalLinks is held as one String and is not split or parsed here.
         */
        private String externalLinks;
        /**
         * smgType is a boolean, false unless set. Its getter is isSmgType.
         */
        private boolean smgType;
        /**
         * ifTop is a boolean, false unless set. Its getter is isIfTop.
         */
        private boolean ifTop;
        /**
         * The four counters (likes, shares, views and comments) are ints that default to 0, and
         * none is derived from another in this class.
         */
        private int likeQuantity;
        private int shareQuantity;
        private int viewQuantity;
        private int commentQuantity;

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

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getExternalLinks() {
            return externalLinks;
        }

        public void setExternalLinks(String externalLinks) {
            this.externalLinks = externalLinks;
        }

        public boolean isSmgType() {
            return smgType;
        }

        public void setSmgType(boolean smgType) {
            this.smgType = smgType;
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

        public int getShareQuantity() {
            return shareQuantity;
        }

        public void setShareQuantity(int shareQuantity) {
            this.shareQuantity = shareQuantity;
        }

        public int getViewQuantity() {
            return viewQuantity;
        }

        public void setViewQuantity(int viewQuantity) {
            this.viewQuantity = viewQuantity;
        }

        public int getCommentQuantity() {
            return commentQuantity;
        }

        public void setCommentQuantity(int commentQuantity) {
            this.commentQuantity = commentQuantity;
        }
    }
}
