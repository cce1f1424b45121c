/*
 * Answer of POST upload/bankCard; nothing in it is read.
 */
package com.telnera.bean;

public class UploadBankCardbean {
}
