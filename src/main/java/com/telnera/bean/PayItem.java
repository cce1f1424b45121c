/*
 * One row of a payment-method list: a logo drawable id, a display name, the balance text shown
 * on the balance row (yue) and whether the row is the chosen one.
 */
package com.telnera.bean;

public class PayItem {

    private int logo;
    private String name;
    private String yue;
    private boolean check;

    public PayItem(int logo, String name, boolean check) {
        this.logo = logo;
        this.name = name;
        this.check = check;
    }

    public PayItem(int logo, String name, String yue, boolean check) {
        this.logo = logo;
        this.name = name;
        this.yue = yue;
        this.check = check;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
