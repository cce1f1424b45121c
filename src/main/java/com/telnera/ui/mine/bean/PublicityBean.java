/*
 * The company publicity page as edited and previewed: head images, name, phones, introduction,
 * official-account link, licence image, other and service images, and address.
 */
package com.telnera.ui.mine.bean;

import java.util.List;

/**
 * A plain holder with no request interface, so it is never sent on its own; every field starts
 * null, including the three image lists.
 */
public final class PublicityBean {

    /**
     * An ordered list of image strings that may be null; check before taking the first entry or
     * counting them.
     */
    private List<String> header;
    private String name;
    /**
     * Three separate phone strings are kept, so editing one does not change the others; none of
     * them is checked here.
     */
    private String mobile;
    private String businessTelephone;
    private String legalPersonPhone;
    private String intro;
    /**
     * Kept as plain text with no format check here, so whatever is stored is what the page shows.
     */
    private String link;
    /**
     * The licence is a single image string while otherImg and serviceImg are lists, so code that
     * handles several images must treat this field apart.
     */
    private String licenseImg;
    private List<String> otherImg;
    private List<String> serviceImg;
    /**
     * The address is free text; no region codes are kept here.
     */
    private String companyAddress;

    public List<String> getHeader() {
        return header;
    }

    public void setHeader(List<String> header) {
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBusinessTelephone() {
        return businessTelephone;
    }

    public void setBusinessTelephone(String businessTelephone) {
        this.businessTelephone = businessTelephone;
    }

    public String getLegalPersonPhone() {
        return legalPersonPhone;
    }

    public void setLegalPersonPhone(String legalPersonPhone) {
        this.legalPersonPhone = legalPersonPhone;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    public List<String> getOtherImg() {
        return otherImg;
    }

    public void setOtherImg(List<String> otherImg) {
        this.otherImg = otherImg;
    }

    public List<String> getServiceImg() {
        return serviceImg;
    }

    public void setServiceImg(List<String> serviceImg) {
        this.serviceImg = serviceImg;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }
}
