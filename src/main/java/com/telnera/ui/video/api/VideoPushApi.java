/*
 * Builds a JSON-body request to "/video/push" and defines two payload shapes. RequestBean holds
 * the fields describing a video to submit. DataBean is a paged result whose records list reuses
 * the record type from VideoGetListApi, and its nested RecordsBean mirrors the same record keys
 * with isLike and isStar as integers. All values are boxed, so absent keys stay null, and id or
 * topic lists travel as comma-joined strings rather than arrays.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public final class VideoPushApi implements IRequestApi , IRequestType {
    /**
     * Returning BodyType.JSON makes the library encode this request's body as JSON rather than as
     * form fields.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        // The path is fixed and has no id segment, unlike the per-video like, star and share
        // requests in this package.
        return "/video/push";
    }


    /**
     * The paging fields follow the sample, where pages is total divided by size, rounded up: 3
     * records at 10 per page give 1 page, so every record sits on current page 1.
     */
    public final static class DataBean {

        /**
         * current : 1
         * pages : 1
         * records : [{"commentQuantity":4,"coordinate":"","createTime":1561995027000,"enable":"1","headUrl":"","id":1,"isLike":0,"isStar":0,"labelIds":"","labels":"","likeQuantity":3,"mentionUserIds":"","mentionUsers":"","starQuantity":2,"subjects":"","userId":45,"userName":"","userRole":0,"videoImg":"","videoPlace":"","videoStatus":0,"videoTitle":"官方短视频","videoUrl":"","viewQuantity":0}]
         * size : 10
         * total : 3
         */

        private Integer total;
        private Integer size;

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public Integer getSize() {
            return size;
        }

        public void setSize(Integer size) {
            this.size = size;
        }

        /**
         * Returns the page number of this result, or null if the response lacked the key.
         */
        public Integer getCurrent() {
            return current;
        }

        public void setCurrent(Integer current) {
            this.current = current;
        }

        public List<VideoGetListApi.DataBean.RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<VideoGetListApi.DataBean.RecordsBean> records) {
            this.records = records;
        }

        public Integer getPages() {
            return pages;
        }

        public void setPages(Integer pages) {
            this.pages = pages;
        }

        private Integer current;
        private Integer pages;

        /**
         * Elements are typed as VideoGetListApi.DataBean.RecordsBean, so a change to the record
         * shape means changing that class. The list is null if the response had no records key.
         */
        private List<VideoGetListApi.DataBean.RecordsBean> records;

        /**
         * Mirrors one record of the sample, where isLike and isStar arrive as 0 rather than true
         * or false. They are Integer here, while VideoGetByIdApi and VideoRecommendedApi hold the
         * same keys as Boolean.
         */
        public static class RecordsBean {
            /**
             * commentQuantity : 4
             * coordinate :
             * createTime : 1561995027000
             * enable : 1
             * headUrl :
             * id : 1
             * isLike : 0
             * isStar : 0
             * labelIds :
             * labels :
             * likeQuantity : 3
             * mentionUserIds :
             * mentionUsers :
             * starQuantity : 2
             * subjects :
             * userId : 45
             * userName :
             * userRole : 0
             * videoImg :
             * videoPlace :
             * videoStatus : 0
             * videoTitle : 官方短视频
             * videoUrl :
             * viewQuantity : 0
             */

            private Integer commentQuantity;
            private String coordinate;
            /**
             * Long because the sample value 1561995027000 is beyond the int range.
             */
            private Long createTime;
            /**
             * Text, matching the quoted "1" in the sample.
             */
            private String enable;
            private String headUrl;
            private Integer id;
            /**
             * The sample gives 0, so read this as a number, never as a Boolean, and allow for
             * null.
             */
            private Integer isLike;
            private Integer isStar;
            /**
             * A comma-joined id list carried as one string, as in the request sample "1,2,".
             * Nothing in this class splits it.
             */
            private String labelIds;
            private String labels;
            private Integer likeQuantity;
            private String mentionUserIds;
            private String mentionUsers;
            private Integer starQuantity;
            private String subjects;
            /**
             * id identifies the record and userId identifies a user; the sample shows them as
             * different values, 1 and 45.
             */
            private Integer userId;
            private String userName;
            private Integer userRole;
            private String videoImg;
            private String videoPlace;
            /**
             * An integer code, 0 in the sample; nothing here maps it to names.
             */
            private Integer videoStatus;
            private String videoTitle;
            private String videoUrl;
            /**
             * The counts are plain Integer values taken from the response, and nothing here keeps
             * them in step with a local like or star action.
             */
            private Integer viewQuantity;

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
             * Named getIsLike, unlike getLike in the Boolean beans, because here both the field
             * and its accessor keep the is prefix.
             */
            public Integer getIsLike() {
                return isLike;
            }

            public void setIsLike(Integer isLike) {
                this.isLike = isLike;
            }

            public Integer getIsStar() {
                return isStar;
            }

            public void setIsStar(Integer isStar) {
                this.isStar = isStar;
            }
        }
    }


    /**
     * Every field is boxed and there is no constructor, so a new bean holds null in every field
     * until its setters run.
     */
    public static final class RequestBean {

        /**
         * areaCode : 024
         * authority : 0
         * commentSwitch : true
         * coordinate : 纬度,维度
         * downloadSwitch : true
         * labelIds : 1,2,
         * mentionUserIds : 1,2,
         * subjects : 话题1,...
         * syncSwitch : true
         * videoImg : http:图片展示
         * videoPlace : 地点
         * videoSize : 4 MB
         * videoTitle : 视频标题
         * videoUrl : http... 视频地址
         */

        private String areaCode;
        /**
         * An integer code, 0 in the sample; this class gives its values no meaning.
         */
        private Integer authority;
        /**
         * commentSwitch, downloadSwitch and syncSwitch are Boolean, so null is distinct from
         * false, and each should be set explicitly.
         */
        private Boolean commentSwitch;
        /**
         * A single string holding both coordinates separated by a comma, as in the sample. Neither
         * the order nor the format is checked here.
         */
        private String coordinate;
        private Boolean downloadSwitch;
        /**
         * labelIds and mentionUserIds are comma-joined id lists, with a trailing comma in the
         * sample "1,2,". The caller builds the string; this class does no joining or validation.
         */
        private String labelIds;
        private String mentionUserIds;
        /**
         * Uses the same comma-joined form, with topic names instead of ids.
         */
        private String subjects;
        private Boolean syncSwitch;
        private String videoImg;
        private String videoPlace;
        /**
         * Free text that carries its unit, such as "4 MB", not a numeric byte count.
         */
        private String videoSize;
        private String videoTitle;
        /**
         * videoImg and videoUrl are plain strings; the sample shows http addresses, and nothing
         * here checks their form.
         */
        private String videoUrl;

        public Boolean getDownloadSwitch() {
            return downloadSwitch;
        }

        public void setDownloadSwitch(Boolean downloadSwitch) {
            this.downloadSwitch = downloadSwitch;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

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

        public String getSubjects() {
            return subjects;
        }

        public void setSubjects(String subjects) {
            this.subjects = subjects;
        }

        /**
         * Like the other switch accessors, this is a get method rather than an is method and
         * returns null when the value is unset.
         */
        public Boolean getSyncSwitch() {
            return syncSwitch;
        }

        public void setSyncSwitch(Boolean syncSwitch) {
            this.syncSwitch = syncSwitch;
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
    }
}
