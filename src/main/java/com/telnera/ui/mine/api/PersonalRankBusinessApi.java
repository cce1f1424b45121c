/*
 * Describes the business ranking list request: getApi gives the path, getBodyType makes the body
 * JSON, and a RequestBean with an area code and a label id supplies the filters. Each DataBean
 * holds one ranked entry. Its fields match PersonalRankWorkerApi.DataBean and
 * PersonalUserListApi.DataBean, but these are separate types, so a field added to one appears in
 * none of the others.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

//企业排行列表
public final class PersonalRankBusinessApi implements IRequestApi, IRequestType {
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/personal/rank/business";
    }

    public static final class RequestBean{

        private String areaCode;
        private Integer labelId;

        /**
         * Neither filter is checked here: areaCode is a String and labelId a boxed Integer, so
         * either may be passed as null.
         */
        public RequestBean (String areaCode, Integer labelId){
            this.areaCode=areaCode;
            this.labelId=labelId;
        }
    }

    /**
     * Fields are filled by name from the response JSON; all are wrapper types or String, so a key
     * absent from the response leaves its field null.
     */
    public static final class DataBean{
        private String address;
        private Integer skillNum;
        private Integer fansNum;
        private String headUrl;
        private String labels;
        private Integer userId;
        private String userName;

        public String getAddress () {
            return address;
        }

        public void setAddress (String address) {
            this.address=address;
        }

        /**
         * skillNum and fansNum are Integer, so unboxing a null value into an int throws
         * NullPointerException; check before arithmetic or display.
         */
        public Integer getSkillNum () {
            return skillNum;
        }

        public void setSkillNum (Integer skillNum) {
            this.skillNum=skillNum;
        }

        public Integer getFansNum () {
            return fansNum;
        }

        public void setFansNum (Integer fansNum) {
            this.fansNum=fansNum;
        }

        public String getHeadUrl () {
            return headUrl;
        }

        public void setHeadUrl (String headUrl) {
            this.headUrl=headUrl;
        }

        /**
         * labels is a single String rather than a list; any splitting into separate labels is left
         * to the code that reads it.
         */
        public String getLabels () {
            return labels;
        }

        public void setLabels (String labels) {
            this.labels=labels;
        }

        /**
         * userId is the only identifier in an entry; nothing else here distinguishes two entries.
         */
        public Integer getUserId () {
            return userId;
        }

        public void setUserId (Integer userId) {
            this.userId=userId;
        }

        public String getUserName () {
            return userName;
        }

        public void setUserName (String userName) {
            this.userName=userName;
        }
    }
}
