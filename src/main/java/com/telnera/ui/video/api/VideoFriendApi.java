/*
 * Pages the videos of the current user's friends (mutual follows). The reply is read as
 * VideoGetListApi.DataBean.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

//朋友视频
public final class VideoFriendApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "/video/friend";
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
