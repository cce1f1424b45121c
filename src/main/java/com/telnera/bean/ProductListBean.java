/*
 * Answer of POST store/product/list: one page of a store's products.
 */
package com.telnera.bean;

import java.util.List;

/**
 * No total or page-number field is declared, so only the records of the page are kept.
 */
public class ProductListBean {

    /**
     * getRecords hands back the stored list reference itself, not a copy, so changes made through
     * it show in this bean. It is null until setRecords is called.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One product row. Being static and nested, it is built without a ProductListBean instance,
     * and its fields are its own, apart from ProductEditBean.
     */
    public static class RecordsBean {

        private long id;
        /**
         * The owner is a long named businessId here, while ProductEditBean names it companyId and
         * types it as a String. Moving a value between the two needs a conversion such as
         * String.valueOf.
         */
        private long businessId;
        private String code;
        private String name;
        private String img;
        private String description;
        private String specs;
        private String unit;
        /**
         * Price and quantity stay as text, as in ProductEditBean, so a row's values can be copied
         * into an edit bean field by field without parsing.
         */
        private String price;
        private String quantity;
        private boolean negotiable;
        /**
         * This is an int code with verifiesRemark as its free text. The class gives the numbers no
         * meaning, and an unset row reads 0.
         */
        private int verifiesStatus;
        private String verifiesRemark;
        /**
         * This is a primitive boolean, so a row whose value was never set reports false from
         * isShowDelete.
         */
        private boolean showDelete;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getBusinessId() {
            return businessId;
        }

        public void setBusinessId(long businessId) {
            this.businessId = businessId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getSpecs() {
            return specs;
        }

        public void setSpecs(String specs) {
            this.specs = specs;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public boolean isNegotiable() {
            return negotiable;
        }

        public void setNegotiable(boolean negotiable) {
            this.negotiable = negotiable;
        }

        public int getVerifiesStatus() {
            return verifiesStatus;
        }

        public void setVerifiesStatus(int verifiesStatus) {
            this.verifiesStatus = verifiesStatus;
        }

        public String getVerifiesRemark() {
            return verifiesRemark;
        }

        public void setVerifiesRemark(String verifiesRemark) {
            this.verifiesRemark = verifiesRemark;
        }

        public boolean isShowDelete() {
            return showDelete;
        }

        public void setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
        }
    }
}
