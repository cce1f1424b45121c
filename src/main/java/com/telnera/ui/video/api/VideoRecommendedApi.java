/*
 * Targets the fixed "/video/recommended" path and defines the single video record it returns. The
 * record carries the same keys as VideoGetByIdApi's record plus preUserId. The request class has
 * no fields, so it adds no parameters of its own. All record fields are boxed so absent keys stay
 * null, and the Boolean flags use accessors without the is prefix.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;

public final class VideoRecommendedApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/video/recommended";
    }


    /**
     * Holds one record. In the sample, coordinate is a pair such as 10,20 in one string, and
     * labelIds and mentionUserIds are comma-joined ids with a trailing comma; all are kept
     * unparsed.
     */
    public final static class DataBean {

        /**
         * videoSize : 4 MB
         * authority : 0
         * commentQuantity : 3
         * commentSwitch : true
         * coordinate : 纬度,维度 (10,20)
         * createTime : 1561995027000
         * enable : 1
         * headUrl :
         * id : 1
         * isLike : true
         * isStar : true
         * labelIds : 1,2,
         * labels : 技能测试
         * likeQuantity : 3
         * mentionUserIds : 1,2,
         * mentionUsers :
         * preUserId : 25
         * starQuantity : 2
         * subjects : 话题1,...
         * userId : 45
         * userName :
         * userRole : 0
         * userStar : false
         * videoImg : http:图片展示
         * videoPlace : 地点
         * videoStatus : 0
         * videoTitle : 视频标题
         * videoUrl : http... 视频地址
         * viewQuantity : 0
         */

        private String videoSize;
        /**
         * An integer code, 0 in the sample; this class gives its values no meaning.
         */
        private Integer authority;
        private Integer commentQuantity;
        /**
         * A Boolean that is null when absent, which is distinct from false.
         */
        private Boolean commentSwitch;
        private String coordinate;
        /**
         * Long because the sample value 1561995027000 is larger than Integer.MAX_VALUE,
         * 2147483647.
         */
        private Long createTime;
        /**
         * A String, so compare it with "1" as text.
         */
        private String enable;
        private String headUrl;
        private Integer id;
        /**
         * The field names keep the is prefix to match the sample keys isLike and isStar, while the
         * accessors are getLike and getStar.
         */
        private Boolean isLike;
        private Boolean isStar;
        private String labelIds;
        /**
         * labels holds names as one string beside the ids in labelIds, and this class does not
         * check that the two agree.
         */
        private String labels;
        private Integer likeQuantity;
        private String mentionUserIds;
        private String mentionUsers;
        /**
         * preUserId appears only in this record among the beans in this package. Its sample value,
         * 25, differs from userId, 45, so the two refer to different users.
         */
        private Integer preUserId;
        private Integer starQuantity;
        private String subjects;
        private Integer userId;
        private String userName;
        private Integer userRole;
        /**
         * userStar is separate from isStar; the sample has isStar true while userStar is false, so
         * one cannot stand in for the other.
         */
        private Boolean userStar;
        private String videoImg;
        private String videoPlace;
        /**
         * An integer code, 0 in the sample, with no mapping in this class.
         */
        private Integer videoStatus;
        private String videoTitle;
        private String videoUrl;
        /**
         * The quantity counts are snapshots from the response, and a local like or star does not
         * update them here.
         */
        private Integer viewQuantity;

        public String getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(String videoSize) {
            this.videoSize = videoSize;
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
         * Returns the stored Boolean unchanged, so it is null when the key was absent, and
         * unboxing it directly would throw NullPointerException.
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

        /**
         * Null for responses that omit preUserId, so check it before unboxing.
         */
        public Integer getPreUserId() {
            return preUserId;
        }

        public void setPreUserId(Integer preUserId) {
            this.preUserId = preUserId;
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

        /**
         * Like the other flags, returns null rather than false when the key is absent.
         */
        public Boolean getUserStar() {
            return userStar;
        }

        public void setUserStar(Boolean userStar) {
            this.userStar = userStar;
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

        /**
         * Null if the response left out viewQuantity; the sample gives 0.
         */
        public Integer getViewQuantity() {
            return viewQuantity;
        }

        public void setViewQuantity(Integer viewQuantity) {
            this.viewQuantity = viewQuantity;
        }
    }
}
