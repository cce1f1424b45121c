/*
 * Reads which store belongs to one user; the user id is part of the path.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

//根据用户id获取店铺
public final class StoreGetByUserIdApi implements IRequestApi {

    /**
     * Builds the path from userId: setUserId(7) gives /store/getByUserId/7. Without the setter,
     * the path is /store/getByUserId/0.
     */
    @Override
    public String getApi() {
        return "/store/getByUserId/" + userId;
    }

    /**
     * Excluded from the request parameters, so the id travels only in the path.
     */
    @HttpIgnore
    private int userId;

    public StoreGetByUserIdApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * businessId is an Integer. It can feed StoreGetApi.setBusinessId, which takes a long, only
     * after a null check.
     */
    public static final class DataBean {
        private Integer businessId;
        private String businessName;

        public Integer getBusinessId() {
            return businessId;
        }

        public void setBusinessId(Integer businessId) {
            this.businessId = businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }
    }
}
