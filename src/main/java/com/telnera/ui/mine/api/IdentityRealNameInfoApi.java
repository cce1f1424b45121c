/*
 * Reads the current user's real-name application; null data means none was made. verifiesStatus:
 * 0 pending, 1 approved, 2 rejected.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;

//实名认证信息
public final class IdentityRealNameInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/identity/realName/info";
    }

    public static final class DataBean {
        private Integer verifiesStatus;

        public Integer getVerifiesStatus() {
            return verifiesStatus;
        }

        public void setVerifiesStatus(Integer verifiesStatus) {
            this.verifiesStatus = verifiesStatus;
        }
    }
}
