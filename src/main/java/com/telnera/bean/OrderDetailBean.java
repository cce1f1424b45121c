/*
 * A task order the order screens hold a field of; nothing in it is read or written.
 */
package com.telnera.bean;

public class OrderDetailBean {
}
