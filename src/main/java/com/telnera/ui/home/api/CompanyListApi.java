/*
 * Builds the company list request. setParam fills companyAttribute and areaCode, and getBodyType
 * tells the HTTP library to send the request as a JSON body rather than as form fields. DataBean
 * is the shape of one entry Gson reads back; its sample shows a user-style record with a relative
 * head image path and zero counts.
 */
package com.telnera.ui.home.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 获取公司列表
 * */
public final class CompanyListApi implements IRequestApi, IRequestType {

    /**
     * Both fields stay null until setParam is called, so call it before the request is sent.
     */
    private String companyAttribute;
    private String areaCode;

    /**
     * With BodyType.JSON these private fields go out as one JSON object; dropping this override
     * changes how the server receives them.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/personal/company/list";
    }

    /**
     * Stores both arguments exactly as given, including null or empty strings, and returns this
     * for chaining.
     */
    public CompanyListApi setParam(String companyAttribute, String areaCode) {
        this.companyAttribute = companyAttribute;
        this.areaCode = areaCode;
        return this;
    }

    public static final class DataBean {

        /**
         * userId :
         * userName :
         * headUrl : static/head/default/20231128/09532e5a11c047ea8a89ae8afa0eb114.jpg
         * labels :
         * fansNum : 0
         * skillNum : 0
         */

        @SerializedName("userId")
        private Integer userId;
        @SerializedName("userName")
        private String userName;
        /**
         * The sample holds a relative path with no host, so this string alone is not a complete
         * address for loading the image.
         */
        @SerializedName("headUrl")
        private String headUrl;
        /**
         * labels arrives as a single String, not a list; any splitting into separate tags is left
         * to the caller.
         */
        @SerializedName("labels")
        private String labels;
        /**
         * fansNum and skillNum are boxed, so a missing key yields null rather than the 0 shown in
         * the sample.
         */
        @SerializedName("fansNum")
        private Integer fansNum;
        @SerializedName("skillNum")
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
