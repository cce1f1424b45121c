/*
 * One row of a small choice dialog. The sex dialog builds it from a title, a value and whether
 * it is chosen; the video-visibility dialog builds it from a name and whether it is chosen.
 * name is the same text as title, and state the same flag as select, for the callers that use
 * those names.
 */
package com.telnera.ui.common;

public final class DialogItemBean {

    private String title;
    private String value;
    private boolean select;

    public DialogItemBean(String title, String value, boolean select) {
        this.title = title;
        this.value = value;
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public DialogItemBean(String name, boolean select) {
        this.title = name;
        this.select = select;
    }

    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public boolean getState() {
        return select;
    }

    public void setState(boolean state) {
        this.select = state;
    }
}
