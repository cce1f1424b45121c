/*
 * Pages the products of a store (condition storeId, businessId). verifiesStatus: 0 in review,
 * 1 approved, 2 rejected.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

//商品列表
public final class StoreProductListApi implements IRequestApi, IRequestType {

    /**
     * The path is fixed and relative, and nothing about the store is placed in it, so the store
     * and business are chosen only by the condition inside the request body.
     */
    @Override
    public String getApi() {
        return "/store/product/list";
    }

    /**
     * Returning JSON makes the HTTP library send the request parameters as a JSON body rather than
     * as form fields, so the nested condition object keeps its shape on the wire.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * current selects the page and size sets its length; both are boxed, so a bean whose setters
     * were never called carries null rather than 0 in those fields.
     */
    public static final class RequestBean {
        private ConditionBean condition;
        private Integer current;
        private Integer size;

        public ConditionBean getCondition() {
            return condition;
        }

        public void setCondition(ConditionBean condition) {
            this.condition = condition;
        }

        public Integer getCurrent() {
            return current;
        }

        public void setCurrent(Integer current) {
            this.current = current;
        }

        public Integer getSize() {
            return size;
        }

        public void setSize(Integer size) {
            this.size = size;
        }

        /**
         * storeId is text while businessId is a number, so a caller holding both ids as one type
         * must convert one of them before setting it.
         */
        public static class ConditionBean {
            private String storeId;
            private Integer businessId;

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public Integer getBusinessId() {
                return businessId;
            }

            public void setBusinessId(Integer businessId) {
                this.businessId = businessId;
            }
        }
    }

    /**
     * The page reply is read only as a records list, with no total field, unlike the video and
     * visitor page beans; records is not replaced by an empty list here, so check it for null
     * before iterating.
     */
    public static final class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {
            private Integer id;
            private String name;
            private String img;
            /**
             * price is a binary floating value, so sums of several prices can carry rounding
             * error; round or format before showing an amount.
             */
            private Double price;
            private String specs;
            /**
             * quantity is a String, not a number, so parse it before comparing or adding
             * quantities.
             */
            private String quantity;
            private String code;
            private String unit;
            private String description;
            /**
             * This primitive boolean defaults to false while every other field in the record is
             * boxed and defaults to null, so an unset flag reads as not negotiable instead of
             * failing on unboxing.
             */
            private boolean isNegotiable;
            /**
             * Boxed and possibly null, so compare it with equals on a constant (for example
             * Integer.valueOf(1).equals(getVerifiesStatus())) rather than ==, which unboxes and
             * throws on null.
             */
            private Integer verifiesStatus;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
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

            public Double getPrice() {
                return price;
            }

            public void setPrice(Double price) {
                this.price = price;
            }

            public String getSpecs() {
                return specs;
            }

            public void setSpecs(String specs) {
                this.specs = specs;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            /**
             * The accessors drop the is prefix (isNegotiable() and setNegotiable), so
             * bean-property tools see a property called negotiable even though the field is
             * isNegotiable.
             */
            public boolean isNegotiable() {
                return isNegotiable;
            }

            public void setNegotiable(boolean negotiable) {
                isNegotiable = negotiable;
            }

            public Integer getVerifiesStatus() {
                return verifiesStatus;
            }

            public void setVerifiesStatus(Integer verifiesStatus) {
                this.verifiesStatus = verifiesStatus;
            }
        }
    }
}
