/*
 * Fetches a page of video history from /personal/video/history, sending its parameters as a JSON
 * body because getBodyType returns BodyType.JSON. RequestBean describes the page to fetch and is
 * built once with a page number and a page size. The reply arrives as DataBean, a page wrapper
 * whose records list holds one RecordsBean per video entry. RecordsBean carries each video's
 * counts, switches and links, and exposes several flags through two accessor styles that share one
 * field.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public final class PersonalVideoHistoryApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return "/personal/video/history";
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * The paging fields are wrappers, so any that the reply leaves out read as null. records can
     * be null as well as empty, which code iterating it must allow for.
     */
    public static final class DataBean {

        /**
         * ConditionBean has no fields, so nothing inside the returned condition can be read
         * through it.
         */
        private ConditionBean condition;
        /**
         * current, pages and size are Integer, so compare them with equals or after unboxing, not
         * with ==.
         */
        private Integer current;
        private Integer pages;
        private Integer size;
        private List<RecordsBean> records;

        public ConditionBean getCondition() {
            return condition;
        }

        public void setCondition(ConditionBean condition) {
            this.condition = condition;
        }

        public Integer getCurrent() {
            return current;
        }

        public void setCurrent(Integer current) {
            this.current = current;
        }

        public Integer getPages() {
            return pages;
        }

        public void setPages(Integer pages) {
            this.pages = pages;
        }

        public Integer getSize() {
            return size;
        }

        public void setSize(Integer size) {
            this.size = size;
        }

        /**
         * Returns the list field itself rather than a copy, so changes made through it alter this
         * bean's records.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class ConditionBean {
        }

        /**
         * Holds one history entry. Counts and ids are Integer and times are Long, so each may be
         * null when absent. The flags isLike, isStar and userStar each have a Boolean getter and a
         * primitive is-style getter over the same field.
         */
        public static class RecordsBean {

            private Integer authority;
            private Integer commentQuantity;
            private Boolean commentSwitch;
            /**
             * coordinate is a single String; any split into separate values is left to the reader.
             */
            private String coordinate;
            private Long createTime;
            /**
             * enable is a String, not a Boolean, so it keeps exactly what the reply sends.
             */
            private String enable;
            private String headUrl;
            private Integer id;
            private Boolean isLike;
            private Boolean isStar;
            /**
             * labelIds and labels, like mentionUserIds and mentionUsers, are stored as independent
             * strings, and nothing here keeps each pair in step.
             */
            private String labelIds;
            private String labels;
            private Integer likeQuantity;
            private String mentionUserIds;
            private String mentionUsers;
            private Integer starQuantity;
            private String subjects;
            private Integer userId;
            private String userName;
            private Integer userRole;
            private String videoImg;
            private String videoPlace;
            private Integer videoStatus;
            private String videoTitle;
            private String videoUrl;
            private Integer viewQuantity;
            private Boolean userStar;
            private Integer preUserId;
            private Boolean downloadSwitch;
            /**
             * videoSize is held as text, so any numeric use needs parsing by the reader.
             */
            private String videoSize;
            private Long historyTime;
            private Integer shareQuantity;

            public Integer getShareQuantity() {
                return shareQuantity;
            }

            public void setShareQuantity(Integer shareQuantity) {
                this.shareQuantity = shareQuantity;
            }

            public Long getHistoryTime() {
                return historyTime;
            }

            public void setHistoryTime(Long historyTime) {
                this.historyTime = historyTime;
            }

            /**
             * Boxed read of isLike, which returns null when unset, unlike isLike(), which unboxes.
             */
            public Boolean getLike() {
                return isLike;
            }

            /**
             * Boxed setter that may store null, after which isLike() throws NullPointerException.
             */
            public void setLike(Boolean like) {
                isLike = like;
            }

            public Boolean getStar() {
                return isStar;
            }

            public void setStar(Boolean star) {
                isStar = star;
            }

            public Integer getPreUserId() {
                return preUserId;
            }

            public void setPreUserId(Integer preUserId) {
                this.preUserId = preUserId;
            }

            /**
             * Boxed read of userStar; isUserStar() gives the same value unboxed and fails on null.
             */
            public Boolean getUserStar() {
                return userStar;
            }

            public void setUserStar(Boolean userStar) {
                this.userStar = userStar;
            }

            public String getVideoSize() {
                return videoSize;
            }

            public void setVideoSize(String videoSize) {
                this.videoSize = videoSize;
            }

            public Boolean getDownloadSwitch() {
                return downloadSwitch;
            }

            public void setDownloadSwitch(Boolean downloadSwitch) {
                this.downloadSwitch = downloadSwitch;
            }

            public Integer getAuthority() {
                return authority;
            }

            public void setAuthority(Integer authority) {
                this.authority = authority;
            }

            public Integer getCommentQuantity() {
                return commentQuantity;
            }

            public void setCommentQuantity(Integer commentQuantity) {
                this.commentQuantity = commentQuantity;
            }

            public Boolean getCommentSwitch() {
                return commentSwitch;
            }

            public void setCommentSwitch(Boolean commentSwitch) {
                this.commentSwitch = commentSwitch;
            }

            public String getCoordinate() {
                return coordinate;
            }

            public void setCoordinate(String coordinate) {
                this.coordinate = coordinate;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public String getEnable() {
                return enable;
            }

            public void setEnable(String enable) {
                this.enable = enable;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            /**
             * Unboxes isLike, so it throws NullPointerException when the field is null; getLike()
             * is the read that tolerates null.
             */
            public boolean isLike() {
                return isLike;
            }

            /**
             * Overload of setLike taking a primitive. A boolean argument picks this one and a
             * Boolean argument picks the boxed one, and both write the same field.
             */
            public void setLike(boolean like) {
                isLike = like;
            }

            /**
             * Unboxes isStar and throws NullPointerException when it is null; getStar() returns
             * the wrapper instead.
             */
            public boolean isStar() {
                return isStar;
            }

            public void setStar(boolean star) {
                isStar = star;
            }

            /**
             * Throws NullPointerException when userStar is null, for example before any value has
             * been set.
             */
            public boolean isUserStar() {
                return userStar;
            }

            public void setUserStar(boolean userStar) {
                this.userStar = userStar;
            }

            public String getLabelIds() {
                return labelIds;
            }

            public void setLabelIds(String labelIds) {
                this.labelIds = labelIds;
            }

            public String getLabels() {
                return labels;
            }

            public void setLabels(String labels) {
                this.labels = labels;
            }

            public Integer getLikeQuantity() {
                return likeQuantity;
            }

            public void setLikeQuantity(Integer likeQuantity) {
                this.likeQuantity = likeQuantity;
            }

            public String getMentionUserIds() {
                return mentionUserIds;
            }

            public void setMentionUserIds(String mentionUserIds) {
                this.mentionUserIds = mentionUserIds;
            }

            public String getMentionUsers() {
                return mentionUsers;
            }

            public void setMentionUsers(String mentionUsers) {
                this.mentionUsers = mentionUsers;
            }

            public Integer getStarQuantity() {
                return starQuantity;
            }

            public void setStarQuantity(Integer starQuantity) {
                this.starQuantity = starQuantity;
            }

            public String getSubjects() {
                return subjects;
            }

            public void setSubjects(String subjects) {
                this.subjects = subjects;
            }

            public Integer getUserId() {
                return userId;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public Integer getUserRole() {
                return userRole;
            }

            public void setUserRole(Integer userRole) {
                this.userRole = userRole;
            }

            public String getVideoImg() {
                return videoImg;
            }

            public void setVideoImg(String videoImg) {
                this.videoImg = videoImg;
            }

            public String getVideoPlace() {
                return videoPlace;
            }

            public void setVideoPlace(String videoPlace) {
                this.videoPlace = videoPlace;
            }

            public Integer getVideoStatus() {
                return videoStatus;
            }

            public void setVideoStatus(Integer videoStatus) {
                this.videoStatus = videoStatus;
            }

            public String getVideoTitle() {
                return videoTitle;
            }

            public void setVideoTitle(String videoTitle) {
                this.videoTitle = videoTitle;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public Integer getViewQuantity() {
                return viewQuantity;
            }

            public void setViewQuantity(Integer viewQuantity) {
                this.viewQuantity = viewQuantity;
            }
        }
    }

    /**
     * Has no setters and is built once with both values, so a new instance is needed for each page
     * requested.
     */
    public static final class RequestBean {
        /**
         * 第几页
         */
        private Integer current;
        /**
         * 每页条数
         */
        private Integer size;

        /**
         * For example, new RequestBean(2, 10) asks for page 2 at ten entries per page. Neither
         * value is checked, so null or zero passes through unchanged.
         */
        public RequestBean(Integer current, Integer size) {
            this.current = current;
            this.size = size;
        }
    }
}
