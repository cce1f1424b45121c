/*
 * One entry of the search history kept on this device: the label id and its name.
 */
package com.telnera.ui.video;

public final class LocalSearchBean {

    private int id;
    private String skillName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }
}
