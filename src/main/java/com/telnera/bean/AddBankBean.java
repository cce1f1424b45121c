/*
 * Body of POST user/addUserAccount (add a bank card): holder name, card number, bank name,
 * holder ID number and branch.
 */
package com.telnera.bean;

/**
 * The constructor sets all five values at once, and the setters let one be changed before sending.
 */
public class AddBankBean {

    private String accountName;
    /**
     * The card number is held as a String, which keeps leading zeros and any length a numeric type
     * could not hold.
     */
    private String accountNum;
    /**
     * bankName and bank are two separate fields, and nothing here derives one from the other.
     */
    private String bankName;
    /**
     * The holder's ID number is a String as well and is sent as given.
     */
    private String idCard;
    private String bank;

    public AddBankBean(String accountName, String accountNum, String bankName, String idCard, String bank) {
        this.accountName = accountName;
        this.accountNum = accountNum;
        this.bankName = bankName;
        this.idCard = idCard;
        this.bank = bank;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }
}
