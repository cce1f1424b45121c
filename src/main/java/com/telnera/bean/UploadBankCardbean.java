/*
 * Answer of POST upload/bankCard: what was read from the card.
 */
package com.telnera.bean;

public class UploadBankCardbean {

    private String bankName;
    private String cardNum;
    private String imgUrl;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
