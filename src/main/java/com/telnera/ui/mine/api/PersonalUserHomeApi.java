/*
 * Fetches another user's home page data: setUserId stores the target id, getApi appends it to the
 * path, and DataBean receives the profile. The id carries @HttpIgnore, so it travels only in the
 * path and not again as a request parameter. No IRequestType is implemented, so the client's
 * default body handling applies. DataBean declares the same fields as
 * PersonalUserHomeMyselfApi.DataBean, but the two are separate classes and must be edited together
 * if both screens are to show the same data.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

//获取个人主页数据
public final class PersonalUserHomeApi implements IRequestApi {
    /**
     * An int, so it defaults to 0 rather than null; without a setUserId call the path becomes
     * /personal/user/home/0.
     */
    @HttpIgnore
    private int userId;

    @Override
    public String getApi() {
        // For example, setUserId(42) makes this return /personal/user/home/42; negative ids are
        // not rejected and give a path such as /personal/user/home/-5.
        return "/personal/user/home/" + userId;
    }

    /**
     * Returns this so the id can be set and the request built in one chained expression.
     */
    public PersonalUserHomeApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Every field is a wrapper type or String, so any key missing from the response JSON leaves
     * its field null; callers that unbox, such as passing getFansNum() to an int parameter, must
     * check for null first.
     */
    public static final class DataBean {
        private String areaCode;
        private Boolean textStatus;
        private Integer visitNum;
        private String skillLabel;
        private String companyName;
        private String companyAttribute;

        /**
         * The Num fields are Integer and so hold at most the 32-bit int range; a larger value in
         * the response cannot be stored in them.
         */
        private Integer belowNum;
        private Integer collectNum;
        private Integer createTime;
        private Integer fansNum;
        private Integer friendsNum;
        private String headUrl;
        /**
         * id and userId are separate fields filled from separate keys; nothing in this class ties
         * one to the other.
         */
        private Integer id;
        private String imgUrl;
        /**
         * labelIds is one String, not a list, so any parsing into separate ids is done by the code
         * that reads it.
         */
        private String labelIds;
        /**
         * Boolean flags such as paymentStatus, starStatus and shareTask have three states here:
         * true, false, and null when the key is absent.
         */
        private Boolean paymentStatus;
        /**
         * Each like flag is paired with a count (priceLike with priceLikeNum, productLike with
         * productLikeNum, serviceLike with serviceLikeNum); the two are set independently, so
         * changing a flag through its setter does not change its count.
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
         * sex is a plain Integer code, not an enum; this class defines no mapping of its values.
         */
        private Integer sex;
        private Boolean shareTask;
        private Integer starNum;
        private Boolean starStatus;
        private String userDesc;
        private Integer userId;
        private String userLabel;
        private String userName;
        /**
         * userRole is a String, so comparisons against it must use equals rather than ==.
         */
        private String userRole;
        /**
         * userTelephone is kept as a String, which preserves leading zeros and a leading plus sign
         * that a numeric type would drop.
         */
        private String userTelephone;
        private Integer videoLikeNum;

        /**
         * The accessors below only read and write their field; none validates, defaults or copies
         * a value.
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

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyAttribute() {
            return companyAttribute;
        }

        public void setCompanyAttribute(String companyAttribute) {
            this.companyAttribute = companyAttribute;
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

        public Integer getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Integer createTime) {
            this.createTime = createTime;
        }

        /**
         * getFansNum returns the boxed value as stored; null means the response carried no
         * fansNum.
         */
        public Integer getFansNum() {
            return fansNum;
        }

        public void setFansNum(Integer fansNum) {
            this.fansNum = fansNum;
        }

        public Integer getFriendsNum() {
            return friendsNum;
        }

        public void setFriendsNum(Integer friendsNum) {
            this.friendsNum = friendsNum;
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
}
