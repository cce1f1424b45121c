/*
 * Collects company verification data as strings: card images, a code image, the company image,
 * address and name, and the legal person's name, number and phone. It can also hold a registration
 * number, area code, coordinates, business title, business URL and an image URL. Three
 * constructors fill growing subsets of these fields, and anything a constructor does not take
 * stays null until a setter fills it. All values, coordinates included, are kept as text with no
 * parsing or checks.
 */
package com.telnera.bean;

public class CompanyVerifiedBean {

    private String cardObverse;
    private String cardReverse;
    private String codeImg;
    private String companyImg;
    private String companyAddress;
    private String companyName;
    private String legalPersonName;
    private String legalPersonNum;
    private String legalPersonPhone;
    private String registerNumber;
    private String lat;
    private String lng;
    private String businessUrl;
    private String imgUrl;
    private String businessTittle;
    /**
     * No constructor takes description, so only setDescription fills it.
     */
    private String description;
    private String areaCode;

    /**
     * In this nine-argument form companyAddress comes before companyImg in the parameter list,
     * although the fields are declared the other way round. registerNumber, areaCode, lat, lng,
     * businessTittle, businessUrl, imgUrl and description stay null.
     */
    public CompanyVerifiedBean(String cardObverse, String cardReverse, String codeImg, String companyAddress, String companyImg, String companyName, String legalPersonName, String legalPersonNum, String legalPersonPhone) {
        this.cardObverse = cardObverse;
        this.cardReverse = cardReverse;
        this.codeImg = codeImg;
        this.companyImg = companyImg;
        this.companyAddress = companyAddress;
        this.companyName = companyName;
        this.legalPersonName = legalPersonName;
        this.legalPersonNum = legalPersonNum;
        this.legalPersonPhone = legalPersonPhone;
    }

    /**
     * Adds lat, lng, businessTittle and registerNumber at the end, in that order. Because every
     * parameter is a String, swapping two still compiles, so callers must follow this order.
     * areaCode, businessUrl, imgUrl and description stay null.
     */
    public CompanyVerifiedBean(String cardObverse, String cardReverse, String codeImg, String companyAddress, String companyImg, String companyName, String legalPersonName, String legalPersonNum, String legalPersonPhone, String lat, String lng, String businessTittle, String registerNumber) {
        this.cardObverse = cardObverse;
        this.cardReverse = cardReverse;
        this.codeImg = codeImg;
        this.companyAddress = companyAddress;
        this.companyImg = companyImg;
        this.companyName = companyName;
        this.legalPersonName = legalPersonName;
        this.legalPersonNum = legalPersonNum;
        this.legalPersonPhone = legalPersonPhone;
        this.lat = lat;
        this.lng = lng;
        this.businessTittle = businessTittle;
        this.registerNumber = registerNumber;
    }

    /**
     * This fifteen-argument form puts areaCode right after legalPersonPhone, before lat and lng,
     * and takes businessUrl before registerNumber, so its order differs from the thirteen-argument
     * form beyond the added values. For example, with the same first nine values, the tenth
     * argument lands in lat in the thirteen-argument call but in areaCode here.
     */
    public CompanyVerifiedBean(String cardObverse, String cardReverse, String codeImg, String companyAddress, String companyImg, String companyName, String legalPersonName, String legalPersonNum, String legalPersonPhone, String areaCode, String lat, String lng, String businessTittle, String businessUrl, String registerNumber) {
        this.cardObverse = cardObverse;
        this.cardReverse = cardReverse;
        this.codeImg = codeImg;
        this.companyAddress = companyAddress;
        this.companyImg = companyImg;
        this.companyName = companyName;
        this.legalPersonName = legalPersonName;
        this.legalPersonNum = legalPersonNum;
        this.legalPersonPhone = legalPersonPhone;
        this.registerNumber = registerNumber;
        this.areaCode = areaCode;
        this.lat = lat;
        this.lng = lng;
        this.businessTittle = businessTittle;
        // imgUrl gets the same companyImg value here, so both getters return it until a setter
        // changes one of them; after that the two fields move independently.
        this.imgUrl = companyImg;
        this.businessUrl = businessUrl;
    }

    public String getBusinessTittle() {
        return businessTittle;
    }

    public void setBusinessTittle(String businessTittle) {
        this.businessTittle = businessTittle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCardObverse() {
        return cardObverse;
    }

    public void setCardObverse(String cardObverse) {
        this.cardObverse = cardObverse;
    }

    public String getCardReverse() {
        return cardReverse;
    }

    public void setCardReverse(String cardReverse) {
        this.cardReverse = cardReverse;
    }

    public String getCodeImg() {
        return codeImg;
    }

    public void setCodeImg(String codeImg) {
        this.codeImg = codeImg;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyImg() {
        return companyImg;
    }

    public void setCompanyImg(String companyImg) {
        this.companyImg = companyImg;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public String getLegalPersonNum() {
        return legalPersonNum;
    }

    public void setLegalPersonNum(String legalPersonNum) {
        this.legalPersonNum = legalPersonNum;
    }

    public String getLegalPersonPhone() {
        return legalPersonPhone;
    }

    public void setLegalPersonPhone(String legalPersonPhone) {
        this.legalPersonPhone = legalPersonPhone;
    }

    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }
}
