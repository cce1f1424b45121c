/*
 * Describes a fetch of the user's default payout account from /account/default (not to be
 * confused with AccountDefaultApi, which makes an account the default). DataBean is null when the
 * user has no account; accountType is 2 for an Alipay account and 3 for a bank card.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class GetAccountDefaultApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/account/default";
    }

    public final static class DataBean {

        private int id;
        private int accountType;
        private String accountName;
        private String accountNum;
        private String bank;
        private String subBank;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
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

        public String getSubBank() {
            return subBank;
        }

        public void setSubBank(String subBank) {
            this.subBank = subBank;
        }
    }
}
