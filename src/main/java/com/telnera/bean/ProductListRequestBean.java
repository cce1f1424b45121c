/*
 * Body of POST store/product/list: the page and the store.
 */
package com.telnera.bean;

/**
 * A new bean holds current 0, size 0 and a null condition until the setters run. Nothing in the
 * class checks that size is above 0.
 */
public class ProductListRequestBean {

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
     * A nested filter of two long ids. Both default to 0 when not set, and the class does not
     * check that they belong together.
     */
    public static class ConditionBean {

        private long businessId;
        private long storeId;

        public long getBusinessId() {
            return businessId;
        }

        public void setBusinessId(long businessId) {
            this.businessId = businessId;
        }

        public long getStoreId() {
            return storeId;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }
    }
}
