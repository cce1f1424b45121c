/*
 * Body of POST user/paymentsLogList (income and spending): the page and its filter.
 */
package com.telnera.bean;

/**
 * Page and filter sit together: current and size default to 0, and condition stays null unless
 * set.
 */
public class PaymentsBean {

    private int current;
    private int size;
    private ConditionBean condition;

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

    public ConditionBean getCondition() {
        return condition;
    }

    public void setCondition(ConditionBean condition) {
        this.condition = condition;
    }

    /**
     * This is the filter object placed under condition.
     */
    public static class ConditionBean {

        /**
         * currencyType is a bare int code, 0 when unset, and its values are not defined here.
         */
        private int currencyType;
        /**
         * remark is text and is null until set.
         */
        private String remark;

        public int getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(int currencyType) {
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
