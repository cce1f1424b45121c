/*
 * Builds the /personal/user/home/like request. userId and type have no @HttpIgnore, so both go out
 * as parameters, and they stay null until setParams boxes them.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;

public final class PersonalUserHomeLikeApi implements IRequestApi{
    @Override
    public String getApi() {
        return "/personal/user/home/like";
    }

    private Integer userId;
    private Integer type;

    public PersonalUserHomeLikeApi setParams(int userId, int type) {
        this.userId=userId;
        this.type=type;
        return this;
    }

    public static final class DataBean {


    }
}
