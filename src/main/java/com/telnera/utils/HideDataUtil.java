/*
 * Masks account numbers for display: phone numbers keep their first 3 and last 4 digits, card
 * numbers only their last 4.
 */
package com.telnera.utils;

public class HideDataUtil {

    public static String hidePhoneNo(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String hideCardNo(String cardNo) {
        if (cardNo == null || cardNo.length() <= 4) {
            return cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }
}
