/*
 * Requests /operation/list with no parameters, since the request class declares no fields. Each
 * reply item is mapped into DataBean and read back through its plain getters and setters.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;

public final class OperationListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/operation/list";
    }


    /**
     * All fields use wrapper types, so a missing value reads as null rather than 0 or false.
     */
    public static final class DataBean {
        /**
         * 作业封面
         */
        private String coverImg;

        /**
         * 作业举办地点
         */
        private String operationAddress;

        /**
         * 创建时间
         */
        private Long createTime;

        /**
         * id
         */
        private Integer id;

        /**
         * 图片
         */
        private String imgUrl;

        /**
         * 作业主题
         */
        private String operationTheme;

        /**
         * 作业类型(0为线下，1为线上)
         */
        private Integer operationType;

        /**
         * 当前用户是否报名(true为报名,false为未报名)
         */
        private Boolean userFlag;

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getOperationAddress() {
            return operationAddress;
        }

        public void setOperationAddress(String operationAddress) {
            this.operationAddress = operationAddress;
        }

        /**
         * Held as a Long here, while OperationInfoApi keeps createTime as a primitive long, so
         * code moving values between the two must handle null.
         */
        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getOperationTheme() {
            return operationTheme;
        }

        public void setOperationTheme(String operationTheme) {
            this.operationTheme = operationTheme;
        }

        /**
         * Compare with equals, or unbox after a null check; comparing two Integer objects with ==
         * tests identity, not value.
         */
        public Integer getOperationType() {
            return operationType;
        }

        public void setOperationType(Integer operationType) {
            this.operationType = operationType;
        }

        /**
         * Unboxing a missing flag in a condition throws NullPointerException, so check for null
         * first.
         */
        public Boolean getUserFlag() {
            return userFlag;
        }

        public void setUserFlag(Boolean userFlag) {
            this.userFlag = userFlag;
        }
    }
}
