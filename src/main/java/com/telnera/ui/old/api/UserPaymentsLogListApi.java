/*
 * Describes a POST to /user/paymentsLogList, the user's bill; the caller sends RequestBean (a
 * condition on currency type and remark, page and page size) as a JSON body and gets back one
 * page of entries. paymentsType tells what the entry was (1 recharge, 13/14 reward, ...).
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Declares no fields, so everything sent comes from the RequestBean that the caller serializes
 * into the body.
 */
public final class UserPaymentsLogListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/paymentsLogList";
    }

    /**
     * Gson writes the field names as JSON keys and by default leaves out null fields, so an unset
     * condition is omitted instead of being sent as null.
     */
    public final static class RequestBean {

        private ConditionBean condition;
        /**
         * The page number and page size are primitives, so unlike condition they are never
         * omitted. When never set, both are serialized as 0.
         */
        private int current;
        private int size;

        public ConditionBean getCondition() {
            return condition;
        }

        public void setCondition(ConditionBean condition) {
            this.condition = condition;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public final static class ConditionBean {

            /**
             * Boxed, so a condition without a currency type drops the key from the JSON instead of
             * sending 0. A null remark is dropped the same way.
             */
            private Integer currencyType;
            private String remark;

            public Integer getCurrencyType() {
                return currencyType;
            }

            public void setCurrencyType(Integer currencyType) {
                this.currencyType = currencyType;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }

    public final static class DataBean {

        /**
         * Null when the reply has no records key, so check it before iterating.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public final static class RecordsBean {

            /**
             * All record fields are boxed, so an absent key reads as null. Unboxing money or
             * paymentsType directly, for example in a switch on paymentsType, throws
             * NullPointerException for such an entry.
             */
            private Integer id;
            private Double money;
            private Integer currencyType;
            private Integer paymentsType;
            private String payNo;
            private String remark;
            private Long createTime;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Double getMoney() {
                return money;
            }

            public void setMoney(Double money) {
                this.money = money;
            }

            public Integer getCurrencyType() {
                return currencyType;
            }

            public void setCurrencyType(Integer currencyType) {
                this.currencyType = currencyType;
            }

            public Integer getPaymentsType() {
                return paymentsType;
            }

            public void setPaymentsType(Integer paymentsType) {
                this.paymentsType = paymentsType;
            }

            public String getPayNo() {
                return payNo;
            }

            public void setPayNo(String payNo) {
                this.payNo = payNo;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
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
}
