/*
 * Reports a completed share task: the body, sent as JSON per getBodyType, comes from a RequestBean
 * holding an image URL and a video id, and DataBean has no fields.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

//成功分享任务
public final class ShareTaskReportApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return "/share/task/report";
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public static final class RequestBean{
        private String imgUrl;
        private String videoId;

        /**
         * videoId is a String, so the id is passed through without numeric conversion.
         */
        public RequestBean (String imgUrl,String videoId){
            this.imgUrl=imgUrl;
            this.videoId=videoId;
        }
    }

    public static final class DataBean{
    }
}
