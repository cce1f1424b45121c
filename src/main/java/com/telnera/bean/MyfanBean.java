/*
 * Answer of POST user/myFansList: one page of my fans.
 */
package com.telnera.bean;

import java.util.List;

/**
 * Only the records list is held, and getRecords returns null before any set.
 */
public class MyfanBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Each fan has a display name, an avatar address and a skill count.
     */
    public static class RecordsBean {

        private String name;
        private String headUrl;
        /**
         * skillNum is a primitive int and reads 0 when unset.
         */
        private int skillNum;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public int getSkillNum() {
            return skillNum;
        }

        public void setSkillNum(int skillNum) {
            this.skillNum = skillNum;
        }
    }
}
