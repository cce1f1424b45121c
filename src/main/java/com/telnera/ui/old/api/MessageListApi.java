/*
 * Describes a POST to /message/list (city headlines); the caller sends RequestBean (a condition
 * with area code and title filter, page and page size) as a JSON body. RecordsBean is one
 * headline: coverImg holds comma-separated image URLs, smgType true means the large-image layout,
 * and a non-empty externalLinks marks a headline that links out.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * As in MessageCommentListApi, getApi reads no state, so all instances name the same endpoint.
 */
public final class MessageListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/message/list";
    }

    /**
     * Only the constructor sets its fields. The condition object is kept by reference, so later
     * setter calls on that ConditionBean still change what this bean holds.
     */
    public final static class RequestBean {

        private ConditionBean condition;
        private int current;
        private int size;

        /**
         * Arguments are stored without checks; a null condition stays null, and current and size
         * are kept as passed.
         */
        public RequestBean(ConditionBean condition, int current, int size) {
            this.condition = condition;
            this.current = current;
            this.size = size;
        }

        /**
         * Has only the implicit no-argument constructor, so both filters start null and are filled
         * through the setters; a filter left unset stays null.
         */
        public final static class ConditionBean {

            private String areaCode;
            private String title;

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Holds one page as its records list alone.
     */
    public final static class DataBean {

        /**
         * Starts null; getRecords returns this same list, not a copy.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public final static class RecordsBean {

            /**
             * An int, the same type as the messageId fields of MessageCommentApi.RequestBean and
             * MessageCommentListApi.RequestBean.
             */
            private int id;
            private String title;
            private String userName;
            private String coverImg;
            /**
             * A String, so it can be null as well as empty, and a check for a link-out has to
             * treat both.
             */
            private String externalLinks;
            /**
             * Both flags are primitive booleans, so each reads false until set; their getters use
             * the is-prefix form for booleans.
             */
            private boolean smgType;
            private boolean ifTop;
            /**
             * The four counts are primitive ints, so each reads 0 until set and is never null.
             */
            private int viewQuantity;
            private int likeQuantity;
            private int shareQuantity;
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

            public int getViewQuantity() {
                return viewQuantity;
            }

            public void setViewQuantity(int viewQuantity) {
                this.viewQuantity = viewQuantity;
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

            public int getCommentQuantity() {
                return commentQuantity;
            }

            public void setCommentQuantity(int commentQuantity) {
                this.commentQuantity = commentQuantity;
            }
        }
    }
}
