/*
 * Requests the current fan and skill totals from /user/myFansSum/. It sends no parameters because
 * the class declares no fields, and the trailing slash is part of the path as written.
 */
package com.telnera.ui.sidebar.api;

import com.hjq.http.config.IRequestApi;

public final class UserMyFansSumApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/user/myFansSum/";
    }

    public static final class DataBean {

        /**
         * 粉丝数
         */
        private Integer fansSum;
        /**
         * 技能数
         */
        private Integer skillSum;

        public Integer getFansSum() {
            return fansSum;
        }

        public void setFansSum(Integer fansSum) {
            this.fansSum = fansSum;
        }

        public Integer getSkillSum() {
            return skillSum;
        }

        public void setSkillSum(Integer skillSum) {
            this.skillSum = skillSum;
        }
    }
}
