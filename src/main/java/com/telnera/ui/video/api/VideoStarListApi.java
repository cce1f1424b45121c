/*
 * Pages the videos of the users the current user follows. The reply is read as
 * VideoGetListApi.DataBean.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

//关注的人的视频
public final class VideoStarListApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "/video/star/list";
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public static final class RequestBean {
        private Integer current;
        private Integer size;

        public RequestBean(Integer current, Integer size) {
            this.current = current;
            this.size = size;
        }
    }
}
