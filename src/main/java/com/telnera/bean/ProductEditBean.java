/*
 * A product of a store: body of POST store/product/edit (and answer of GET store/get/{id}).
 */
package com.telnera.bean;

/**
 * No constructor is declared, so the default no-argument one exists. Each field keeps Java's
 * default until a setter runs: 0 for id, false for negotiable and null for each String.
 */
public class ProductEditBean {

    /**
     * This is a long, unlike the String companyId beside it, and a new bean reads 0 here until
     * setId is called.
     */
    private long id;
    private String companyId;
    private String code;
    private String name;
    private String img;
    private String description;
    private String specs;
    private String unit;
    /**
     * Price and quantity are kept as text, and this class does no parsing or rounding. A value
     * such as "12.50" is held exactly as given, and callers parse it themselves.
     */
    private String price;
    private String quantity;
    /**
     * This is a primitive boolean, so it is only ever true or false, and a bean never set reports
     * false from isNegotiable.
     */
    private boolean negotiable;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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
}
