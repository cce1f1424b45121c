/*
 * Declares the EasyHttp JSON request for the getByLike video path; RequestBean holds current and
 * size, set only through its constructor, with no getters.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class VideoGetByLikeApi implements IRequestApi, IRequestType {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/video/getByLike";
    }


    public static final class RequestBean {


        /**
         * Boxed Integers, so null can be passed for either.
         */
        private Integer current;
        private Integer size;

        public RequestBean(Integer current,  Integer size) {
            this.current = current;
            this.size = size;
        }


    }
}
