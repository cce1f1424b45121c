/*
 * Builds the request that fetches one video by its numeric id, and defines the record that comes
 * back. The caller stores the id with setVideoId. getApi then splices it into the path, so the id
 * travels only in the URL; the field is marked for the http library to skip when it builds
 * parameters. DataBean holds only boxed fields with plain accessors, so any value the response
 * leaves out stays null instead of becoming a primitive default.
 */
package com.telnera.ui.video.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class VideoGetByIdApi implements IRequestApi {


    @Override
    public String getApi() {
        // The path is built from the current id each time getApi runs, so setVideoId must be
        // called before the request is sent. An unset id yields "/video/getById/0", while
        // setVideoId(42) yields "/video/getById/42".
        return "/video/getById/" + id;
    }

    @HttpIgnore
    private int id;

    /**
     * Returns this, so the id can be set inline while the request is built, as in new
     * VideoGetByIdApi().setVideoId(7).
     */
    public VideoGetByIdApi setVideoId(int videoId) {
        this.id = videoId;
        return this;
    }


    /**
     * Every field is a wrapper type because the sample response carries null for many of them,
     * such as videoUrl and all the quantity counts. Unboxing one of those into a primitive without
     * a null check throws NullPointerException.
     */
    public final static class DataBean {

        /**
         * id : 1
         * userId : 0
         * userRole : 0
         * subjects : null
         * labelIds : null
         * mentionUserIds : null
         * videoPlace : null
         * coordinate : null
         * videoTitle : 官方短视频
         * videoImg : null
         * videoSize : 4.12M
         * videoUrl : null
         * viewQuantity : null
         * commentQuantity : null
         * starQuantity : null
         * likeQuantity : null
         * shareQuantity : null
         * videoStatus : 0
         * commentSwitch : true
         * authority : 0
         * createTime : 1561995027000
         * remarks : null
         * enable : 1
         * userName :
         * headUrl :
         * labels :
         * mentionUsers :
         * isLike : false
         * isStar : false
         * userStar : false
         */

        private Integer id;
        private Integer userId;
        private Integer userRole;
        private String subjects;
        private String labelIds;
        private String mentionUserIds;
        private String videoPlace;
        private String coordinate;
        private String videoTitle;
        private String videoImg;
        /**
         * Kept as text because the sample value "4.12M" carries its unit, so it is not a byte
         * count and cannot be parsed as a number directly.
         */
        private String videoSize;
        private String videoUrl;
        /**
         * All five quantity counts are null in the sample, so code that displays them has to
         * supply its own fallback, such as 0.
         */
        private Integer viewQuantity;
        private Integer commentQuantity;
        private Integer starQuantity;
        private Integer likeQuantity;
        private Integer shareQuantity;




        private Integer videoStatus;
        private Boolean commentSwitch;
        private Integer authority;
        /**
         * Long rather than Integer because the sample value 1561995027000 exceeds
         * Integer.MAX_VALUE, 2147483647.
         */
        private Long createTime;
        /**
         * Typed as Object, so the field holds whatever type the parser produces, and the caller
         * must check the runtime type before using it.
         */
        private Object remarks;
        /**
         * A String even though the sample shows 1, so comparisons must be made against the text
         * "1", not the number.
         */
        private String enable;
        private String userName;
        private String headUrl;
        private String labels;
        private String mentionUsers;
        /**
         * The field names keep the is prefix, which matches the sample keys isLike and isStar. The
         * accessors drop the prefix and become getLike, setLike, getStar and setStar.
         */
        private Boolean isLike;
        private Boolean isStar;
        private Boolean userStar;

        public Integer getShareQuantity() {
            return shareQuantity;
        }

        public void setShareQuantity(Integer shareQuantity) {
            this.shareQuantity = shareQuantity;
        }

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

        public Integer getUserRole() {
            return userRole;
        }

        public void setUserRole(Integer userRole) {
            this.userRole = userRole;
        }

        public String getSubjects() {
            return subjects;
        }

        public void setSubjects(String subjects) {
            this.subjects = subjects;
        }

        public String getLabelIds() {
            return labelIds;
        }

        public void setLabelIds(String labelIds) {
            this.labelIds = labelIds;
        }

        public String getMentionUserIds() {
            return mentionUserIds;
        }

        public void setMentionUserIds(String mentionUserIds) {
            this.mentionUserIds = mentionUserIds;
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

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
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

        public Integer getCommentQuantity() {
            return commentQuantity;
        }

        public void setCommentQuantity(Integer commentQuantity) {
            this.commentQuantity = commentQuantity;
        }

        public Integer getStarQuantity() {
            return starQuantity;
        }

        public void setStarQuantity(Integer starQuantity) {
            this.starQuantity = starQuantity;
        }

        public Integer getLikeQuantity() {
            return likeQuantity;
        }

        public void setLikeQuantity(Integer likeQuantity) {
            this.likeQuantity = likeQuantity;
        }

        public Integer getVideoStatus() {
            return videoStatus;
        }

        public void setVideoStatus(Integer videoStatus) {
            this.videoStatus = videoStatus;
        }

        public Boolean getCommentSwitch() {
            return commentSwitch;
        }

        public void setCommentSwitch(Boolean commentSwitch) {
            this.commentSwitch = commentSwitch;
        }

        public Integer getAuthority() {
            return authority;
        }

        public void setAuthority(Integer authority) {
            this.authority = authority;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public Object getRemarks() {
            return remarks;
        }

        public void setRemarks(Object remarks) {
            this.remarks = remarks;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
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

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getMentionUsers() {
            return mentionUsers;
        }

        public void setMentionUsers(String mentionUsers) {
            this.mentionUsers = mentionUsers;
        }

        /**
         * Returns the stored Boolean unchanged, so it is null when the response omitted isLike.
         * Use Boolean.TRUE.equals(getLike()) rather than unboxing it.
         */
        public Boolean getLike() {
            return isLike;
        }

        public void setLike(Boolean like) {
            isLike = like;
        }

        public Boolean getStar() {
            return isStar;
        }

        public void setStar(Boolean star) {
            isStar = star;
        }

        /**
         * Unlike isLike and isStar, userStar has no is prefix, so its accessors keep the full
         * name.
         */
        public Boolean getUserStar() {
            return userStar;
        }

        public void setUserStar(Boolean userStar) {
            this.userStar = userStar;
        }
    }
}
