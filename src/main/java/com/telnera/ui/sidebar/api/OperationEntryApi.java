/*
 * Declares the /operation/entry request, whose parameters go out as a JSON body because
 * getBodyType returns BodyType.JSON. The entry form is carried in the nested RequestBean.
 */
package com.telnera.ui.sidebar.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class OperationEntryApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return "/operation/entry";
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public static final class RequestBean {
        /**
         * 作业id
         */
        private Integer operationId;

        /**
         * 地址
         */
        private String address;

        /**
         * 身份证号
         */
        private String cardNum;

        /**
         * 验证码
         */
        private String smsCode;

        /**
         * 手机号
         */
        private String phoneNum;
        /**
         * 用户名
         */
        private String userName;

        /**
         * The id argument is stored as operationId. The bean has no setters or getters, so it is
         * fixed once built, and any of the six values may be null since nothing checks them.
         */
        public RequestBean(Integer id, String address, String cardNum, String smsCode, String phoneNum, String userName) {
            this.operationId = id;
            this.address = address;
            this.cardNum = cardNum;
            this.smsCode = smsCode;
            this.phoneNum = phoneNum;
            this.userName = userName;
        }
    }

    public static final class DataBean {

    }

}
