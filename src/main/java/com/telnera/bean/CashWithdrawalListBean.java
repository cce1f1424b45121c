/*
 * Answer of POST user/getCashWithdrawalList (withdrawal records); nothing in it is read.
 */
package com.telnera.bean;

public class CashWithdrawalListBean {
}
