/*
 * Describes a fetch of one bill entry, a withdrawal, from /user/paymentsLog by id.
 * withdrawalMethod is 2 Alipay or 3 bank card; handleStatus tells how far the withdrawal went
 * (3 rejected, with remarks saying why).
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class UserPaymentsLogApi implements IRequestApi {

    /**
     * This is a primitive, so a request built without setParam sends id 0.
     */
    private int id;

    @Override
    public String getApi() {
        return "/user/paymentsLog";
    }

    /**
     * Returns this for use inside the EasyHttp chain, and the id picks the entry to fetch.
     */
    public UserPaymentsLogApi setParam(int id) {
        this.id = id;
        return this;
    }

    public final static class DataBean {

        /**
         * Every reply field is boxed, so any key absent from the reply reads as null.
         * Auto-unboxing such a value, for example withdrawalMoney into a double or handleStatus in
         * a switch, throws NullPointerException.
         */
        private Integer paymentLogId;
        private Double withdrawalMoney;
        private Integer withdrawalMethod;
        private String accountNum;
        /**
         * A comparison such as handleStatus == 3 unboxes first. It works for a real status but
         * throws when the status is null, so check for null or use equals.
         */
        private Integer handleStatus;
        private String remarks;
        /**
         * Boxed as well, so a missing time is null, not 0.
         */
        private Long createTime;

        public Integer getPaymentLogId() {
            return paymentLogId;
        }

        public void setPaymentLogId(Integer paymentLogId) {
            this.paymentLogId = paymentLogId;
        }

        public Double getWithdrawalMoney() {
            return withdrawalMoney;
        }

        public void setWithdrawalMoney(Double withdrawalMoney) {
            this.withdrawalMoney = withdrawalMoney;
        }

        public Integer getWithdrawalMethod() {
            return withdrawalMethod;
        }

        public void setWithdrawalMethod(Integer withdrawalMethod) {
            this.withdrawalMethod = withdrawalMethod;
        }

        public String getAccountNum() {
            return accountNum;
        }

        public void setAccountNum(String accountNum) {
            this.accountNum = accountNum;
        }

        public Integer getHandleStatus() {
            return handleStatus;
        }

        public void setHandleStatus(Integer handleStatus) {
            this.handleStatus = handleStatus;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }
    }
}
