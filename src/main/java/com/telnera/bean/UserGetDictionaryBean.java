/*
 * One entry of GET user/getDictionary.
 */
package com.telnera.bean;

public class UserGetDictionaryBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
