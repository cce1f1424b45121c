/*
 * Arranges child views left to right in rows, starting a new row when the next child no longer
 * fits in the width left between the horizontal paddings. onMeasure first measures every child,
 * then, unless the height is fixed, calls getDesiredHeight to run the wrapping pass and total the
 * row heights. onLayout calls layoutHorizontal, which repeats the same pass and places each child.
 * Both passes skip GONE children and follow one rule: a row is as tall as its tallest child, and
 * the next row starts just below it.
 */
package com.telnera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面的布局，flowlayout
 */
public class AutoLinefeedLayout extends ViewGroup {


    public AutoLinefeedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLinefeedLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutHorizontal();
    }

    /**
     * 横向依次摆放子控件，当前行剩余宽度不足时换到下一行
     */
    private void layoutHorizontal() {
        int childCount = getChildCount();
        // 横行上的剩余宽
        int line_wrap = getMeasuredWidth() - getPaddingLeft()
                - getPaddingRight();
        // Placement starts at the top-left padding corner: top moves down by whole rows, and left
        // moves right by each child's width.
        int top = getPaddingTop(), left = getPaddingLeft();
        int childHeightMax = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView == null || childView.getVisibility() == View.GONE)
                continue;
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            // A child wider than the space left on the row goes to a new row. For example, with a
            // usable width of 300 and children 120, 120 and 100 wide, 60 is left after two
            // children; 60 < 100, so the third starts a new row at the left padding. A child wider
            // than the whole usable width is still placed at the row start and reaches past the
            // right edge.
            if (line_wrap < childWidth) {
                top += childHeightMax;
                left = getPaddingLeft();
                line_wrap = getMeasuredWidth() - getPaddingLeft()
                        - getPaddingRight();
                childHeightMax = 0;
            }
            // 摆放子控件
            setChildFrame(childView, left, top, childWidth, childHeight);
            left += childWidth;
            line_wrap -= childWidth;
            // The tallest child so far sets how far top moves when the next wrap happens.
            childHeightMax = Math.max(childHeightMax, childHeight);
        }

    }

    /**
     * Turns width and height into the right and bottom edges that View.layout expects.
     */
    private void setChildFrame(View child, int left, int top, int width, int height) {
        child.layout(left, top, left + width, top + height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int childCount = getChildCount();
        // Every child is measured with the parent's own specs before any pass reads
        // getMeasuredWidth or getMeasuredHeight.
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }
        // For an AT_MOST or UNSPECIFIED height, the computed total of the rows is passed as an
        // EXACTLY height. An EXACTLY parent height is used as given, and the width spec is always
        // passed through unchanged.
        if (modeHeight == MeasureSpec.AT_MOST
                || modeHeight == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(
                            getDesiredHeight(MeasureSpec
                                    .getSize(widthMeasureSpec)),
                            MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Repeats layoutHorizontal's wrapping for the given width and returns the vertical paddings
     * plus the sum of the row heights. Example: with top and bottom padding of 10 and rows whose
     * tallest children are 40 and 30 high, the result is 20 + 40 + 30 = 90.
     */
    private int getDesiredHeight(int width) {
        int childCount = getChildCount();
        int line_wrap = width - getPaddingLeft() - getPaddingRight();
        int childMaxHeight = 0;
        // 横向累加竖向取多者
        int top = getPaddingTop() + getPaddingBottom();
        // As in layoutHorizontal, GONE children are skipped here, so they take no width or
        // height in this sum.
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView == null || childView.getVisibility() == View.GONE)
                continue;
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            if (line_wrap < childWidth) {
                top += childMaxHeight;
                line_wrap = width - getPaddingLeft() - getPaddingRight();
                childMaxHeight = 0;
            }
            line_wrap -= childWidth;
            childMaxHeight = Math.max(childHeight, childMaxHeight);

        }
        // The last row's height is added here because the loop adds a row only when a later child
        // wraps. With no visible children the result is the vertical padding alone.
        return top + childMaxHeight;
    }

}
