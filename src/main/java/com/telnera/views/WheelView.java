/*
 * A vertical picker wheel: the items (setItems) stacked in a ScrollView, with offset
 * (setOffset) blank rows above and below so the first and last items can reach the middle. When
 * the scrolling stops the wheel settles on the row nearest the middle, shows it in the selected
 * colour and tells the listener its index in the list and its text.
 */
package com.telnera.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Works as a ScrollView with a single vertical LinearLayout child whose rows are offset blank
 * rows, then one row per item, then offset blank rows. onMeasure takes the first row's height as
 * the row height and sizes the wheel to 2 × offset + 1 rows. While scrolling, onScrollChanged only
 * recolours the row nearest the middle. After the finger lifts, settleTask polls until the scroll
 * position stops changing, then snaps to the nearest row and calls the listener. setOffset must
 * come before setItems, as the blank rows are built with the offset in force then.
 */
public class WheelView extends ScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#0288ce");
    private static final int COLOR_NORMAL = Color.parseColor("#bbbbbb");
    /**
     * Milliseconds between the checks that tell whether a fling has come to rest.
     */
    private static final long SETTLE_CHECK = 50;

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    /**
     * Taken from the first row in onMeasure; 0 until then, and the scroll and settle code do
     * nothing while it is 0.
     */
    private int itemHeight;
    /**
     * Index into items, not into the rows; the matching row is selectedIndex + offset.
     */
    private int selectedIndex;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            // Still moving: remember where it is and look again later, so the wheel settles only
            // when two checks 50 ms apart see the same position.
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, SETTLE_CHECK);
                return;
            }
            if (itemHeight == 0) return;
            // With offset blank rows above, a scroll of row × itemHeight puts item row in the
            // middle. Example: itemHeight 100 and scrollY 260 give 2.6, rounded to 3, so the wheel
            // scrolls to 300 and item 3 is chosen.
            int row = Math.round((float) getScrollY() / itemHeight);
            smoothScrollTo(0, row * itemHeight);
            // The listener is told right away, before the smooth scroll has finished.
            select(row);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Selection goes back to the first item without calling the listener.
     */
    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        views.removeAllViews();
        for (int i = 0; i < offset; i++) views.addView(createRow(""));
        for (String item : items) views.addView(createRow(item));
        for (int i = 0; i < offset; i++) views.addView(createRow(""));
        selectedIndex = 0;
        refreshColors();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private TextView createRow(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    /** The wheel shows the selected row with offset rows on each side of it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (views.getChildCount() > 0) {
            itemHeight = views.getChildAt(0).getMeasuredHeight();
            if (itemHeight > 0) {
                setMeasuredDimension(getMeasuredWidth(), itemHeight * (offset * 2 + 1));
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight == 0) return;
        // Example: itemHeight 100 and t 170 round to row 2, which is recoloured without telling
        // the listener.
        int row = Math.round((float) t / itemHeight);
        if (row >= 0 && row < items.size() && row != selectedIndex) {
            selectedIndex = row;
            refreshColors();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            removeCallbacks(settleTask);
            // Removing the pending task first keeps a single settle chain running when touches
            // come quickly.
            postDelayed(settleTask, SETTLE_CHECK);
        }
        return super.onTouchEvent(ev);
    }

    private void select(int row) {
        // Rows outside the item list, such as with an empty list, are ignored.
        if (row < 0 || row >= items.size()) return;
        selectedIndex = row;
        refreshColors();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    /**
     * The children include offset blank rows before the items, so child i is the selected one when
     * i equals selectedIndex + offset.
     */
    private void refreshColors() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex + offset ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
