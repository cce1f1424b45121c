/*
 * Lists workers of an area for the search screen, optionally for one label (0 = all).
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

//师傅列表
public final class PersonalRankWorkerListApi implements IRequestApi, IRequestType {

    /**
     * Only the path is defined here. This class has no fields, so the area and label filter are
     * carried by RequestBean.
     */
    @Override
    public String getApi() {
        return "/personal/rank/worker/list";
    }

    /**
     * With BodyType.JSON, EasyHttp writes the request parameters as a JSON body, not as form
     * fields.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Built once through its constructor. It has no getters or setters, so changing the filter
     * means building a new RequestBean.
     */
    public static final class RequestBean {
        private String areaCode;
        private Integer labelId;

        public RequestBean(String areaCode, Integer labelId) {
            this.areaCode = areaCode;
            this.labelId = labelId;
        }
    }

    /**
     * One worker entry. It has exactly the fields of the company ranking DataBean, but the two are
     * separate types, so one cannot be passed where the other is expected.
     */
    public static final class DataBean {
        private Integer userId;
        private String userName;
        private String headUrl;
        private String address;
        private String labels;
        /**
         * fansNum and skillNum are Integer, so unboxing them into int throws a
         * NullPointerException when the server leaves them out.
         */
        private Integer fansNum;
        private Integer skillNum;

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

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public Integer getFansNum() {
            return fansNum;
        }

        public void setFansNum(Integer fansNum) {
            this.fansNum = fansNum;
        }

        public Integer getSkillNum() {
            return skillNum;
        }

        public void setSkillNum(Integer skillNum) {
            this.skillNum = skillNum;
        }
    }
}
