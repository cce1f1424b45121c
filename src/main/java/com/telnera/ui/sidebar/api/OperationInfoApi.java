/*
 * Requests one operation's details from /operation/info/{id} and maps the reply into DataBean. The
 * id set through setId is appended to the path when getApi runs, so it must be set first. Left
 * unset, it stays 0 and the path becomes /operation/info/0. @HttpIgnore keeps id out of the
 * request parameters, so it travels only in the path.
 */
package com.telnera.ui.sidebar.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class OperationInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/operation/info/" + id;
    }

    @HttpIgnore
    private int id;

    public OperationInfoApi setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * Nearly every field is a wrapper type, so a value the reply leaves out reads back as null,
     * and callers must check it before unboxing.
     */
    public static final class DataBean {

        /**
         * 视频id(如果有的话)
         */
        private Integer videoId;
        /**
         * 分享图片
         */
        private String shareImg;

        /**
         * 封面图片
         */
        private String coverImg;

        /**
         * 报名人数(0代表没人参加)
         */
        private Integer entryNum;


        /**
         * 内容
         */
        private String content;

        /**
         * 创建时间
         */
        private long createTime;

        /**
         * 创建用户
         */
        private Integer createUserId;

        /**
         * 报名截止时间
         */
        private Integer deadlineTime;

        /**
         * id
         */
        private Integer id;

        /**
         * 图片链接(,隔开)
         */
        private String imgUrl;

        /**
         * 作业状态(true为可以报名，false为不能报名)
         */
        private Boolean operationStatus;

        /**
         * 作业标题
         */
        private String operationTheme;

        /**
         * 作业类型(0为线下，1为线上)
         */
        private Integer operationType;

        /**
         * 赞助商
         */
        private String sponsor;

        /**
         * 赞助商电话
         */
        private String sponsorPhone;

        /**
         * 当前用户是否报名(true为报名,false为未报名)
         */
        private Boolean userFlag;


        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        /**
         * Here 0 and null differ: 0 is a reported count of nobody, while null means the reply
         * carried no count at all.
         */
        public Integer getEntryNum() {
            return entryNum;
        }

        public void setEntryNum(Integer entryNum) {
            this.entryNum = entryNum;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * createTime is a primitive long, unlike the other fields, so it reads 0 rather than null
         * when the reply leaves it out.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public Integer getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(Integer createUserId) {
            this.createUserId = createUserId;
        }

        /**
         * deadlineTime is an Integer while createTime is a long, so the two have different widths,
         * and a missing deadline is null rather than 0.
         */
        public Integer getDeadlineTime() {
            return deadlineTime;
        }

        public void setDeadlineTime(Integer deadlineTime) {
            this.deadlineTime = deadlineTime;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * Returns the raw string; splitting it on commas into single links is left to the caller.
         */
        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Returns the wrapper, so using it directly in a condition throws NullPointerException if
         * the reply left it out.
         */
        public Boolean getOperationStatus() {
            return operationStatus;
        }

        public void setOperationStatus(Boolean operationStatus) {
            this.operationStatus = operationStatus;
        }

        public String getOperationTheme() {
            return operationTheme;
        }

        public void setOperationTheme(String operationTheme) {
            this.operationTheme = operationTheme;
        }

        public Integer getOperationType() {
            return operationType;
        }

        public void setOperationType(Integer operationType) {
            this.operationType = operationType;
        }

        public String getSponsor() {
            return sponsor;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public String getSponsorPhone() {
            return sponsorPhone;
        }

        public void setSponsorPhone(String sponsorPhone) {
            this.sponsorPhone = sponsorPhone;
        }

        /**
         * Needs the same null check as getOperationStatus: unboxing a missing flag throws
         * NullPointerException.
         */
        public Boolean getUserFlag() {
            return userFlag;
        }

        public void setUserFlag(Boolean userFlag) {
            this.userFlag = userFlag;
        }

        /**
         * Test for null before building anything from it, since the reply may carry no video.
         */
        public Integer getVideoId() {
            return videoId;
        }

        public void setVideoId(Integer videoId) {
            this.videoId = videoId;
        }
    }
}
