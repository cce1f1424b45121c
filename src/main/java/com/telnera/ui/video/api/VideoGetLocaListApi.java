/*
 * Lists the videos of one area (JSON body {areaCode}); the reply is a list of
 * VideoGetListApi.DataBean.RecordsBean.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

//本地视频
public final class VideoGetLocaListApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "/video/getLocaList";
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public static final class RequestBean {
        private String areaCode;

        public RequestBean(String areaCode) {
            this.areaCode = areaCode;
        }
    }
}
