/*
 * Describes the worker ranking list request: getApi gives the path and getBodyType makes the body
 * JSON, with a RequestBean carrying an area code and a label id. Each DataBean is one ranked
 * entry. Its shape matches PersonalRankBusinessApi.DataBean exactly, yet the two are distinct
 * classes, so an edit to one must be repeated in the other to keep the lists alike.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

//工人排行列表
public final class PersonalRankWorkerApi implements IRequestApi, IRequestType {
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/personal/rank/worker";
    }

    public static final class RequestBean{

        private String areaCode;
        private Integer labelId;

        /**
         * No validation happens here; a null areaCode or labelId is stored as given.
         */
        public RequestBean (String areaCode, Integer labelId){
            this.areaCode=areaCode;
            this.labelId=labelId;
        }
    }

    /**
     * Every field is a wrapper or String, so missing response keys leave nulls rather than zeros
     * or empty strings.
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
         * Returns the boxed value; a null result means the entry carried no skillNum, and passing
         * it to an int parameter throws NullPointerException.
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
         * labels arrives as one String; this class does not split or parse it.
         */
        public String getLabels () {
            return labels;
        }

        public void setLabels (String labels) {
            this.labels=labels;
        }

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

        private String head;
        private String workerName;
        private String workerType;
        private Integer workerAuthLevel;

        public String getHead () {
            return head;
        }

        public String getWorkerName () {
            return workerName;
        }

        public String getWorkerType () {
            return workerType;
        }

        public Integer getWorkerAuthLevel () {
            return workerAuthLevel;
        }
    }
}
