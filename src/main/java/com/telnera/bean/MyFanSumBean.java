/*
 * Holds two int totals, fansSum and skillSum, each 0 until its setter is called, with no logic
 * beyond get and set.
 */
package com.telnera.bean;

public class MyFanSumBean {



    private int fansSum;
    private int skillSum;

    public int getFansSum() {
        return fansSum;
    }

    public void setFansSum(int fansSum) {
        this.fansSum = fansSum;
    }

    public int getSkillSum() {
        return skillSum;
    }

    public void setSkillSum(int skillSum) {
        this.skillSum = skillSum;
    }
}
