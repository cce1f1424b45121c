/*
 * Builds /personal/user/star/{id} from the id given to setVideoId, which is stored in UserId. So 9
 * gives /personal/user/star/9, with the id kept out of the parameters.
 */
package com.telnera.ui.video.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class PersonalUserStarApi implements IRequestApi{
    @Override
    public String getApi() {
        return "/personal/user/star/" + UserId;
    }

    @HttpIgnore
    private int UserId;
    public PersonalUserStarApi setVideoId(int id) {
        this.UserId = id;
        return this;
    }

    public static final class DataBean {


    }
}
