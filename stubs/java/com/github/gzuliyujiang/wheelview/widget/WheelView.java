// Stand-in for AndroidPicker's wheel view (com.github.gzuliyujiang.wheelview), which no registry
// serves: the callers only use it to turn a level's item into its display text.
package com.github.gzuliyujiang.wheelview.widget;

public class WheelView {

    /** The item's text (region entities give their name); "" for no item. */
    public String formatItem(Object item) {
        return item == null ? "" : item.toString();
    }
}
