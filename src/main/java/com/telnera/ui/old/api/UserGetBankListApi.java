/*
 * Describes a fetch of the user's payout accounts from /user/getBankList (accountType 2 Alipay,
 * 3 bank card). select is not sent by the server: the list screen sets it on the tapped row.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

/**
 * Declares no fields, so the request carries no parameters of its own.
 */
public final class UserGetBankListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/getBankList";
    }

    public final static class DataBean {

        /**
         * These are primitives, so a key missing from the reply leaves id and accountType at 0,
         * which is neither of the two account types.
         */
        private int id;
        private int accountType;
        private String accountName;
        private String accountNum;
        private String bank;
        private String subBank;
        /**
         * Gson leaves this false on every parsed row because the reply has no such key. Only a
         * setter call marks a row, and setting one row does not clear any other row.
         */
        private boolean select;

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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
