/*
 * Body of POST user/addCashWithdrawal (withdraw money to a bank card or Alipay account).
 */
package com.telnera.bean;

/**
 * There is no constructor, so each String starts as null and withdrawalMethod as 0 until its
 * setter runs.
 */
public class AddCashWithdrawalBean {

    private String accountName;
    private String accountNum;
    private String bank;
    /**
     * The amount is a String, so it goes out as typed with its own decimal places. Nothing here
     * parses or rounds it.
     */
    private String money;
    /**
     * A bare int code. Which value stands for which method is not fixed in this class.
     */
    private int withdrawalMethod;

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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getWithdrawalMethod() {
        return withdrawalMethod;
    }

    public void setWithdrawalMethod(int withdrawalMethod) {
        this.withdrawalMethod = withdrawalMethod;
    }
}
