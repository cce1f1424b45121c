/*
 * Fetches the caller's own home page data from a fixed path, so unlike PersonalUserHomeApi it
 * holds no id and needs no setter before use. The outer class has no fields, so nothing is added
 * to the request as a parameter. It implements only IRequestApi, so the client's default body
 * handling applies. DataBean declares the same fields as PersonalUserHomeApi.DataBean in a
 * different order; mapping is by name, so the order has no effect on parsing.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;

//获取个人主页数据(自己)
public final class PersonalUserHomeMyselfApi implements IRequestApi {
    @Override
    public String getApi() {
        // The path takes no argument, so every instance of this class produces the same request.
        return "/personal/user/home/myself2";
    }

    /**
     * All fields are wrapper types or String, so a key the response omits leaves null rather than
     * 0 or false.
     */
    public static final class DataBean {
        /**
         * areaCode is a String, so a code with leading zeros keeps them.
         */
        private String areaCode;
        /**
         * Declared Boolean, so if (getTextStatus()) throws NullPointerException when the response
         * lacked textStatus.
         */
        private Boolean textStatus;
        private Integer visitNum;
        private String skillLabel;
        private String companyAttribute;
        private String companyName;
        /**
         * friendsNum, belowNum and collectNum are Integer; read them into int only after a null
         * check.
         */
        private Integer friendsNum;
        private Integer belowNum;
        private Integer collectNum;
        /**
         * labelIds arrives as one String; this class does no splitting or parsing of it.
         */
        private String labelIds;
        private Boolean paymentStatus;
        private Integer createTime;
        private Integer fansNum;
        private String headUrl;
        /**
         * id and userId are filled from separate keys and read independently; the class does not
         * relate them.
         */
        private Integer id;
        private String imgUrl;
        /**
         * Like flags and their counts come in pairs (priceLike and priceLikeNum, productLike and
         * productLikeNum, serviceLike and serviceLikeNum); each setter changes only its own field,
         * so a flag and its count can be updated out of step.
         */
        private Boolean priceLike;
        private Integer priceLikeNum;
        private Boolean productLike;
        private Integer productLikeNum;
        private Integer regionId;
        private String regionName;
        private Boolean serviceLike;
        private Integer serviceLikeNum;
        /**
         * sex is an Integer code; no meaning for its values is defined here.
         */
        private Integer sex;
        /**
         * shareTask and starStatus are Boolean, so each may be true, false or null.
         */
        private Boolean shareTask;
        private Integer starNum;
        private Boolean starStatus;
        private String userDesc;
        private Integer userId;
        private String userLabel;
        private String userName;
        private String userRole;
        /**
         * Held as a String so leading zeros and a plus sign survive.
         */
        private String userTelephone;
        private Integer videoLikeNum;

        /**
         * The accessors below pass values through unchanged; no getter substitutes a default for
         * null.
         */
        public Boolean getTextStatus() {
            return textStatus;
        }

        public void setTextStatus(Boolean textStatus) {
            this.textStatus = textStatus;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public Integer getVisitNum() {
            return visitNum;
        }

        public void setVisitNum(Integer visitNum) {
            this.visitNum = visitNum;
        }

        public String getSkillLabel() {
            return skillLabel;
        }

        public void setSkillLabel(String skillLabel) {
            this.skillLabel = skillLabel;
        }

        public String getCompanyAttribute() {
            return companyAttribute;
        }

        public void setCompanyAttribute(String companyAttribute) {
            this.companyAttribute = companyAttribute;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public Integer getFriendsNum() {
            return friendsNum;
        }

        public void setFriendsNum(Integer friendsNum) {
            this.friendsNum = friendsNum;
        }

        public Integer getBelowNum() {
            return belowNum;
        }

        public void setBelowNum(Integer belowNum) {
            this.belowNum = belowNum;
        }

        public Integer getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(Integer collectNum) {
            this.collectNum = collectNum;
        }

        public String getLabelIds() {
            return labelIds;
        }

        public void setLabelIds(String labelIds) {
            this.labelIds = labelIds;
        }

        public Boolean getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(Boolean paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public Integer getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Integer createTime) {
            this.createTime = createTime;
        }

        public Integer getFansNum() {
            return fansNum;
        }

        public void setFansNum(Integer fansNum) {
            this.fansNum = fansNum;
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

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public Boolean getPriceLike() {
            return priceLike;
        }

        public void setPriceLike(Boolean priceLike) {
            this.priceLike = priceLike;
        }

        public Integer getPriceLikeNum() {
            return priceLikeNum;
        }

        public void setPriceLikeNum(Integer priceLikeNum) {
            this.priceLikeNum = priceLikeNum;
        }

        public Boolean getProductLike() {
            return productLike;
        }

        public void setProductLike(Boolean productLike) {
            this.productLike = productLike;
        }

        public Integer getProductLikeNum() {
            return productLikeNum;
        }

        public void setProductLikeNum(Integer productLikeNum) {
            this.productLikeNum = productLikeNum;
        }

        public Integer getRegionId() {
            return regionId;
        }

        public void setRegionId(Integer regionId) {
            this.regionId = regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public Boolean getServiceLike() {
            return serviceLike;
        }

        public void setServiceLike(Boolean serviceLike) {
            this.serviceLike = serviceLike;
        }

        public Integer getServiceLikeNum() {
            return serviceLikeNum;
        }

        public void setServiceLikeNum(Integer serviceLikeNum) {
            this.serviceLikeNum = serviceLikeNum;
        }

        public Integer getSex() {
            return sex;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
        }

        public Boolean getShareTask() {
            return shareTask;
        }

        public void setShareTask(Boolean shareTask) {
            this.shareTask = shareTask;
        }

        public Integer getStarNum() {
            return starNum;
        }

        public void setStarNum(Integer starNum) {
            this.starNum = starNum;
        }

        public Boolean getStarStatus() {
            return starStatus;
        }

        public void setStarStatus(Boolean starStatus) {
            this.starStatus = starStatus;
        }

        public String getUserDesc() {
            return userDesc;
        }

        public void setUserDesc(String userDesc) {
            this.userDesc = userDesc;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getUserLabel() {
            return userLabel;
        }

        public void setUserLabel(String userLabel) {
            this.userLabel = userLabel;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserRole() {
            return userRole;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        public String getUserTelephone() {
            return userTelephone;
        }

        public void setUserTelephone(String userTelephone) {
            this.userTelephone = userTelephone;
        }

        public Integer getVideoLikeNum() {
            return videoLikeNum;
        }

        public void setVideoLikeNum(Integer videoLikeNum) {
            this.videoLikeNum = videoLikeNum;
        }
    }

    /**
     * The same reply read for the role fields only: globalRole (3 = company), incomeType and
     * isCompensation.
     */
    public static final class Bean {
        private Integer globalRole;
        private Integer incomeType;
        private Boolean isCompensation;

        public Integer getGlobalRole() {
            return globalRole;
        }

        public void setGlobalRole(Integer globalRole) {
            this.globalRole = globalRole;
        }

        public Integer getIncomeType() {
            return incomeType;
        }

        public void setIncomeType(Integer incomeType) {
            this.incomeType = incomeType;
        }

        public Boolean getIsCompensation() {
            return isCompensation;
        }

        public void setIsCompensation(Boolean isCompensation) {
            this.isCompensation = isCompensation;
        }
    }
}
