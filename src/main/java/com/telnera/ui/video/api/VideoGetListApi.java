/*
 * Pages the videos published by condition.userId (JSON RequestBean). The same path is also read
 * with a GET carrying videoPager=true and no body, which answers a plain list of RecordsBean.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

//视频列表
public final class VideoGetListApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        // Both the paged JSON call and the videoPager GET use this one path; which reply shape
        // comes back depends on how the request is made.
        return "/video/getList";
    }

    @Override
    public BodyType getBodyType() {
        // This JSON body type fits the paged call with RequestBean; the GET variant sends no body,
        // so this setting does not shape that call.
        return BodyType.JSON;
    }

    /**
     * Boxed, so it stays null until setVideoPager runs; it is the only field of the api object
     * itself.
     */
    private Boolean videoPager;

    /**
     * Returns this so the flag can be set inline while the request is built; the primitive
     * argument is boxed.
     */
    public VideoGetListApi setVideoPager(boolean videoPager) {
        this.videoPager = videoPager;
        return this;
    }

    /**
     * Serialised as JSON, this nests the filter. For example, new RequestBean(new
     * ConditionBean(7), 1, 10) gives {"condition":{"userId":7},"current":1,"size":10}.
     */
    public static final class RequestBean {
        private ConditionBean condition;
        private Integer current;
        private Integer size;

        public RequestBean(ConditionBean condition, Integer current, Integer size) {
            this.condition = condition;
            this.current = current;
            this.size = size;
        }

        /**
         * Only the author's userId filters the list; no other condition can be expressed through
         * this class.
         */
        public static class ConditionBean {
            private Integer userId;

            public ConditionBean(Integer userId) {
                this.userId = userId;
            }
        }
    }

    public static final class DataBean {
        /**
         * This is null when the reply has no records array. The videoPager GET answers a bare
         * list, so that reply has to be read as a list of RecordsBean rather than as this class.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * One video. isLike and isStar are the current user's like and collect flags,
         * read and written as like and star; userStar tells whether the current user follows the
         * author.
         */
        public static class RecordsBean {
            /**
             * id is the video's own id, while userId below is its author; requests about the video
             * itself need id.
             */
            private Integer id;
            private Integer userId;
            private String userName;
            private String headUrl;
            private Integer userRole;
            private String videoTitle;
            private String videoUrl;
            private String videoImg;
            /**
             * The size comes as a String, not a number, so any comparison or arithmetic needs
             * parsing first.
             */
            private String videoSize;
            private String videoPlace;
            private String coordinate;
            /**
             * labelIds/labels and mentionUserIds/mentionUsers are kept as the raw strings the
             * server sends; nothing here splits or matches them.
             */
            private String labelIds;
            private String labels;
            private String subjects;
            private String mentionUserIds;
            private String mentionUsers;
            private Integer authority;
            /**
             * The switches are boxed, so they are null when absent; use Boolean.TRUE.equals rather
             * than unboxing.
             */
            private Boolean commentSwitch;
            private Boolean downloadSwitch;
            /**
             * All the counters are boxed, so they can be null. For example,
             * setLikeQuantity(getLikeQuantity() + 1) throws NullPointerException on a record that
             * lacks likeQuantity.
             */
            private Integer viewQuantity;
            private Integer commentQuantity;
            private Integer likeQuantity;
            private Integer starQuantity;
            private Integer shareQuantity;
            private Integer videoStatus;
            /**
             * enable is a String here, not a Boolean, so it must be compared as text.
             */
            private String enable;
            private Long createTime;
            private Integer preUserId;
            private Boolean userStar;
            /**
             * A field-based JSON mapper uses the keys isLike and isStar, while the accessors are
             * named getLike/setLike and getStar/setStar. A getter-based mapper would therefore see
             * like and star instead.
             */
            private Boolean isLike;
            private Boolean isStar;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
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

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public Integer getUserRole() {
                return userRole;
            }

            public void setUserRole(Integer userRole) {
                this.userRole = userRole;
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

            public String getVideoImg() {
                return videoImg;
            }

            public void setVideoImg(String videoImg) {
                this.videoImg = videoImg;
            }

            public String getVideoSize() {
                return videoSize;
            }

            public void setVideoSize(String videoSize) {
                this.videoSize = videoSize;
            }

            public String getVideoPlace() {
                return videoPlace;
            }

            public void setVideoPlace(String videoPlace) {
                this.videoPlace = videoPlace;
            }

            public String getCoordinate() {
                return coordinate;
            }

            public void setCoordinate(String coordinate) {
                this.coordinate = coordinate;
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

            public String getSubjects() {
                return subjects;
            }

            public void setSubjects(String subjects) {
                this.subjects = subjects;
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

            public Integer getAuthority() {
                return authority;
            }

            public void setAuthority(Integer authority) {
                this.authority = authority;
            }

            public Boolean getCommentSwitch() {
                return commentSwitch;
            }

            public void setCommentSwitch(Boolean commentSwitch) {
                this.commentSwitch = commentSwitch;
            }

            public Boolean getDownloadSwitch() {
                return downloadSwitch;
            }

            public void setDownloadSwitch(Boolean downloadSwitch) {
                this.downloadSwitch = downloadSwitch;
            }

            public Integer getViewQuantity() {
                return viewQuantity;
            }

            public void setViewQuantity(Integer viewQuantity) {
                this.viewQuantity = viewQuantity;
            }

            public Integer getCommentQuantity() {
                return commentQuantity;
            }

            public void setCommentQuantity(Integer commentQuantity) {
                this.commentQuantity = commentQuantity;
            }

            public Integer getLikeQuantity() {
                return likeQuantity;
            }

            /**
             * This stores the count only; setLike does not touch it. A local like toggle has to
             * update both the flag and this count.
             */
            public void setLikeQuantity(Integer likeQuantity) {
                this.likeQuantity = likeQuantity;
            }

            public Integer getStarQuantity() {
                return starQuantity;
            }

            /**
             * Like the like count, this is independent of setStar, so a local collect toggle must
             * change both.
             */
            public void setStarQuantity(Integer starQuantity) {
                this.starQuantity = starQuantity;
            }

            public Integer getShareQuantity() {
                return shareQuantity;
            }

            public void setShareQuantity(Integer shareQuantity) {
                this.shareQuantity = shareQuantity;
            }

            public Integer getVideoStatus() {
                return videoStatus;
            }

            public void setVideoStatus(Integer videoStatus) {
                this.videoStatus = videoStatus;
            }

            public String getEnable() {
                return enable;
            }

            public void setEnable(String enable) {
                this.enable = enable;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public Integer getPreUserId() {
                return preUserId;
            }

            public void setPreUserId(Integer preUserId) {
                this.preUserId = preUserId;
            }

            /**
             * This is null when the reply omits userStar, so test it with Boolean.TRUE.equals
             * before showing a follow state.
             */
            public Boolean getUserStar() {
                return userStar;
            }

            public void setUserStar(Boolean userStar) {
                this.userStar = userStar;
            }

            /**
             * This returns isLike as is, which may be null.
             */
            public Boolean getLike() {
                return isLike;
            }

            /**
             * Writes isLike; the parameter is named like, matching the accessor name rather than
             * the field.
             */
            public void setLike(Boolean like) {
                isLike = like;
            }

            public Boolean getStar() {
                return isStar;
            }

            /**
             * Writes isStar only; starQuantity stays as it was.
             */
            public void setStar(Boolean star) {
                isStar = star;
            }
        }
    }
}
