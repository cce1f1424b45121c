/*
 * Body of POST user/getCashWithdrawalList; no screen fills it.
 */
package com.telnera.bean;

public class PageBean {
}
