/*
 * Saves the current user's home profile; the body is RequestBean as JSON. sex: 0 none, 1 male,
 * 2 female. labelIds is comma-separated.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

//编辑个人主页
public final class PersonaUserHomeEditApi implements IRequestApi, IRequestType {

    /**
     * The path is fixed, and the class holds no fields, so nothing of its own is added to the
     * request.
     */
    @Override
    public String getApi() {
        return "/personal/user/home/edit";
    }

    /**
     * Through IRequestType the request declares its own body type; JSON makes the library send the
     * body as one JSON document rather than as form fields.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Every field is a reference type that starts as null; sex is an Integer rather than an int,
     * so null (not set) stays distinct from 0, which means none.
     */
    public static final class RequestBean {
        private String areaCode;
        private String imgUrl;
        private String userDesc;
        private String name;
        /**
         * The coordinates are held as strings, so they are sent in whatever decimal form the
         * caller formats them.
         */
        private String lat;
        private String lng;
        private String address;
        /**
         * Ids are joined by commas into one string; for example, ids 3, 7 and 12 become "3,7,12".
         */
        private String labelIds;
        private String headUrl;
        private Integer sex;
        private String userTelephone;
        private String smsCode;

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUserDesc() {
            return userDesc;
        }

        public void setUserDesc(String userDesc) {
            this.userDesc = userDesc;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLabelIds() {
            return labelIds;
        }

        public void setLabelIds(String labelIds) {
            this.labelIds = labelIds;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public Integer getSex() {
            return sex;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
        }

        public String getUserTelephone() {
            return userTelephone;
        }

        public void setUserTelephone(String userTelephone) {
            this.userTelephone = userTelephone;
        }

        public String getSmsCode() {
            return smsCode;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }
    }

    /**
     * The reply payload maps no fields; UpdateUserInfoCallback takes success alone as its signal,
     * shows its message and reloads the profile from the server.
     */
    public static final class DataBean {

    }
}
