/*
 * Requests one system text setting. Unlike the JSON-body requests beside it, this class implements
 * only IRequestApi, so the client's default body encoding applies, and the type field, which has
 * no @HttpIgnore, is sent as a request parameter. setParam stores the type and returns the same
 * object so it can be chained into the request call; DataBean receives the text entry.
 */
package com.telnera.ui.mine.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

//系统文本说明设置
public final class PersonalTextSettingApi implements IRequestApi {
    /**
     * An int cannot be null, so if setParam is never called the request goes out with type 0.
     */
    private int type;

    public PersonalTextSettingApi setParam(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/personal/text/setting";
    }

    public static final class DataBean {

        @SerializedName("content")
        private String content;
        @SerializedName("createTime")
        private Integer createTime;
        @SerializedName("id")
        private Integer id;
        /**
         * Boolean rather than boolean, so a response without textStatus yields null, and using
         * getTextStatus() directly in an if then throws NullPointerException.
         */
        @SerializedName("textStatus")
        private Boolean textStatus;
        @SerializedName("textTitle")
        private String textTitle;
        @SerializedName("textType")
        private Integer textType;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Integer getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Integer createTime) {
            this.createTime = createTime;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Boolean getTextStatus() {
            return textStatus;
        }

        public void setTextStatus(Boolean textStatus) {
            this.textStatus = textStatus;
        }

        public String getTextTitle() {
            return textTitle;
        }

        public void setTextTitle(String textTitle) {
            this.textTitle = textTitle;
        }

        public Integer getTextType() {
            return textType;
        }

        public void setTextType(Integer textType) {
            this.textType = textType;
        }
    }
}
