/*
 * Reads another user's invite code (meCode), used in share links; the user id is part of the path.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

//获取用户信息
public final class UserApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/" + id;
    }

    @HttpIgnore
    private int id;

    public UserApi setId(int id) {
        this.id = id;
        return this;
    }

    public static final class DataBean {
        private String meCode;

        public String getMeCode() {
            return meCode;
        }

        public void setMeCode(String meCode) {
            this.meCode = meCode;
        }
    }
}
