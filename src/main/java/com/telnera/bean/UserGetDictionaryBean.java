/*
 * One entry of GET user/getDictionary.
 */
package com.telnera.bean;

public class UserGetDictionaryBean {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
