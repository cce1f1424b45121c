/*
 * One saved bank card or Alipay account of GET user/getBankList.
 */
package com.telnera.bean;

/**
 * One account record with no logic.
 */
public class BankListBean {

    /**
     * id identifies the saved account. The other three fields match accountName, accountNum and
     * bank in AddCashWithdrawalBean, so a chosen record can fill a withdrawal body field by field.
     */
    private int id;
    private String accountName;
    private String accountNum;
    private String bank;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }
}
