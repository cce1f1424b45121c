/*
 * Searches users: setQueryData stores the search text, which has no @HttpIgnore and so is sent as
 * a request parameter to the fixed path from getApi. Each DataBean is one result row.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;

//用户搜索列表
public final class PersonalUserListApi implements IRequestApi {
    /**
     * Null until setQueryData is called; the request can still be built without it.
     */
    private String queryData;
    /**
     * Returns this so the query can be chained into the request call, for example new
     * PersonalUserListApi().setQueryData("abc").
     */
    public PersonalUserListApi setQueryData(String queryData){
        this.queryData = queryData;
        return this;
    }
    @Override
    public String getApi() {
        return "/personal/user/list";
    }

    /**
     * Its seven fields match the DataBeans of PersonalRankBusinessApi and PersonalRankWorkerApi,
     * yet it is a separate class, so a row cannot be passed where those types are expected without
     * copying its fields.
     */
    public static final class DataBean{


        private String address;
        private Integer skillNum;
        private Integer fansNum;
        private String headUrl;
        private String labels;
        private Integer userId;
        private String userName;
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Integer getSkillNum() {
        return skillNum;
    }

        public void setSkillNum(Integer skillNum) {
            this.skillNum = skillNum;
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

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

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
    }
}
