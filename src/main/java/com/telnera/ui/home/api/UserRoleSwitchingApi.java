/*
 * Describes switching the role the user's home screen shows at /user/role/switching; setParam
 * takes the role code. Bean.homeRole is the role now in force; DataBean is the same answer for
 * callers that only check that one came back.
 */
package com.telnera.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class UserRoleSwitchingApi implements IRequestApi {

    private String role;

    @Override
    public String getApi() {
        return "/user/role/switching";
    }

    public UserRoleSwitchingApi setParam(String role) {
        this.role = role;
        return this;
    }

    public final static class Bean {

        private String homeRole;

        public String getHomeRole() {
            return homeRole;
        }

        public void setHomeRole(String homeRole) {
            this.homeRole = homeRole;
        }
    }

    public final static class DataBean {
    }
}
