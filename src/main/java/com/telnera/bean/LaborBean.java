/*
 * Answer of GET crown/getOfflineLabor: how long the quick-hire service lasts.
 */
package com.telnera.bean;

public class LaborBean {

    private long crownTime;

    public long getCrownTime() {
        return crownTime;
    }

    public void setCrownTime(long crownTime) {
        this.crownTime = crownTime;
    }
}
