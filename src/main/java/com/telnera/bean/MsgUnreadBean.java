/*
 * Unread message counts, kept in CommonConfig.msgUnreadData; nothing reads a field of it yet.
 */
package com.telnera.bean;

public class MsgUnreadBean {
}
