/*
 * One system setting of GET sys/setting/list.
 */
package com.telnera.bean;

/**
 * Both key and value are plain Strings, so a numeric or true/false setting comes back as text and
 * each caller parses it.
 */
public class SettingListBean {

    private String sysKey;
    private String value;

    public String getSysKey() {
        return sysKey;
    }

    public void setSysKey(String sysKey) {
        this.sysKey = sysKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
