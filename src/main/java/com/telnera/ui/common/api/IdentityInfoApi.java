/*
 * Describes the request that fetches identity product information. getApi supplies the path.
 * identityType, set through setParam, is the only request field. The nested Bean is the shape Gson
 * fills from the response, and its boxed fields stay null for missing or null JSON values instead
 * of becoming zero.
 */
package com.telnera.ui.common.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

/**
 * 描述：获取身份商品信息
 */
public final class IdentityInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/personal/user/identity/info";
    }

    /** 身份类型 */
    private int identityType;

    /**
     * Stores the type unchanged with no range check, and returns this so the call can be chained
     * while building the request; if it is never called, identityType stays 0.
     */
    public IdentityInfoApi setParam(int type) {
        this.identityType = type;
        return this;
    }


    public static final class Bean {

        /**
         * id : null
         * identityType : 1
         * identityPrice : null
         * buyNum : null
         * remark : null
         * createTime : 1770180186
         */

        @SerializedName("id")
        private Integer id;
        @SerializedName("identityType")
        private Integer identityType;
        @SerializedName("identityPrice")
        private Integer identityPrice;
        @SerializedName("buyNum")
        private Integer buyNum;
        /**
         * remark is an Object, so Gson fills it with whatever JSON arrives (a string, a number as
         * Double, a map, or null), and callers must check its type before casting.
         */
        @SerializedName("remark")
        private Object remark;
        /**
         * createTime is a Long, not an Integer, so values above Integer.MAX_VALUE still parse; the
         * sample 1770180186 still fits in an int.
         */
        @SerializedName("createTime")
        private Long createTime;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getIdentityType() {
            return identityType;
        }

        public void setIdentityType(Integer identityType) {
            this.identityType = identityType;
        }

        public Integer getIdentityPrice() {
            return identityPrice;
        }

        public void setIdentityPrice(Integer identityPrice) {
            this.identityPrice = identityPrice;
        }

        public Integer getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(Integer buyNum) {
            this.buyNum = buyNum;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }
    }

}
