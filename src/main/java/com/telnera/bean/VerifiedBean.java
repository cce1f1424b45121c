/*
 * Body of POST user/verified (real-name verification): name, ID number, the two ID card images,
 * phone and the hand-held photo.
 */
package com.telnera.bean;

/**
 * The only constructor takes all six values, so there is no no-argument constructor; the caller
 * builds a whole instance, and the setters replace single values afterwards.
 */
public class VerifiedBean {

    private String name;
    /**
     * Spelled idNumber, with a capital N, unlike idnumber in UploadIdCardBean.
     */
    private String idNumber;
    private String idCardFront;
    private String idCardBack;
    private String phone;
    /**
     * handImg, like the two card fields, is a String and not image data.
     */
    private String handImg;

    /**
     * All six parameters are Strings, so passing two of them in swapped order still compiles; the
     * order is name, idNumber, idCardFront, idCardBack, phone, handImg.
     */
    public VerifiedBean(String name, String idNumber, String idCardFront, String idCardBack, String phone, String handImg) {
        this.name = name;
        this.idNumber = idNumber;
        this.idCardFront = idCardFront;
        this.idCardBack = idCardBack;
        this.phone = phone;
        this.handImg = handImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHandImg() {
        return handImg;
    }

    public void setHandImg(String handImg) {
        this.handImg = handImg;
    }
}
