/*
 * Creates a product in a store, or changes it when id is set; the body is Bean as JSON.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

//编辑商品
public final class StoreProductEditApi implements IRequestApi, IRequestType {

    /**
     * Only the path is defined here. The product data travels in Bean.
     */
    @Override
    public String getApi() {
        return "/store/product/edit";
    }

    /**
     * The product is sent as a JSON object rather than as form fields.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Filled through setters. Each boxed or String field left unset stays null, while isNegotiable
     * is a primitive and always holds true or false.
     */
    public static final class Bean {
        private Integer id;
        /**
         * An Integer, matching StoreMineApi.DataBean.getBusinessId(), so that value can be set
         * here without conversion.
         */
        private Integer businessId;
        private String name;
        private String specs;
        private String unit;
        private String code;
        /**
         * price is a String, so no number format is checked here; whatever text is set is what
         * gets sent.
         */
        private String price;
        private String description;
        private String img;
        /**
         * quantity is an Integer, so it can be left null rather than 0.
         */
        private Integer quantity;
        private boolean isNegotiable;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getBusinessId() {
            return businessId;
        }

        public void setBusinessId(Integer businessId) {
            this.businessId = businessId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        /**
         * The accessors name the property negotiable, while the field is isNegotiable. A
         * field-based JSON mapper writes the key isNegotiable, and a property-based one writes
         * negotiable.
         */
        public boolean isNegotiable() {
            return isNegotiable;
        }

        public void setNegotiable(boolean negotiable) {
            isNegotiable = negotiable;
        }
    }
}
