/*
 * Forwards a click to OnNoDoubleClick only when at least 500 ms have passed since the last
 * forwarded click on this same listener instance.
 */
package com.telnera.ui.old.adapter;

import android.view.View;

/**
 * 忽略 500 毫秒内的重复点击
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    private static final int FAST_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
            long nowTime = System.currentTimeMillis();
        // A click at 1300 after one forwarded at 1000 gives 300 < 500 and is dropped;
        // lastClickTime is updated only for clicks that get through.
        if ((nowTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                return;
            }
            lastClickTime = nowTime;
            OnNoDoubleClick(v);
    }

    public abstract void OnNoDoubleClick(View v);
}
