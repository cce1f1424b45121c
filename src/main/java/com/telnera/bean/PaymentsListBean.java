/*
 * Answer of POST user/paymentsLogList: one page of income and spending.
 */
package com.telnera.bean;

import java.util.List;

/**
 * Only the records list is held, and it is null before any set.
 */
public class PaymentsListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Each row is one income or spending entry.
     */
    public static class RecordsBean {

        /**
         * money is kept as a string, not a number, so it is shown as given and must be parsed
         * before any arithmetic.
         */
        private String money;
        /**
         * paymentsType is a bare int code, 0 when unset, and this class attaches no meaning to its
         * values.
         */
        private int paymentsType;
        private String remark;
        /**
         * createTime is a long, and no unit is stated here.
         */
        private long createTime;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getPaymentsType() {
            return paymentsType;
        }

        public void setPaymentsType(int paymentsType) {
            this.paymentsType = paymentsType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
