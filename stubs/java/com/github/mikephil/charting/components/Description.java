// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the description text BarChart draws in its lower right corner while enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText = "Description Label";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
