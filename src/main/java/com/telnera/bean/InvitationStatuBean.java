/*
 * Answer of GET user/skill/get/invitation/status/{id}; nothing in it is read.
 */
package com.telnera.bean;

public class InvitationStatuBean {
}
