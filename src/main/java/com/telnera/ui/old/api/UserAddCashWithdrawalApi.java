/*
 * Describes a POST to /user/addCashWithdrawal, a withdrawal from the wallet balance; the caller
 * sends RequestBean as a JSON body (withdrawalMethod is the account type: 2 Alipay, 3 bank
 * card). Nothing in the answer is read beyond the message and the wrong-password flag.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class UserAddCashWithdrawalApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/addCashWithdrawal";
    }

    public final static class DataBean {
    }

    public final static class RequestBean {

        private Double money;
        private String paymentPassword;
        private int withdrawalMethod;
        private String bank;
        private String accountName;
        private String accountNum;

        public Double getMoney() {
            return money;
        }

        public void setMoney(Double money) {
            this.money = money;
        }

        public String getPaymentPassword() {
            return paymentPassword;
        }

        public void setPaymentPassword(String paymentPassword) {
            this.paymentPassword = paymentPassword;
        }

        public int getWithdrawalMethod() {
            return withdrawalMethod;
        }

        public void setWithdrawalMethod(int withdrawalMethod) {
            this.withdrawalMethod = withdrawalMethod;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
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
    }
}
