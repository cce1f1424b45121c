/*
 * Sizes itself in onMeasure by running the row-wrapping rule over the visible children, and
 * onLayout runs the same rule again with the final width to place them. Both skip gone children
 * and start a new row only when the current row already holds a child that the next one would not
 * fit beside, so a child wider than the line sits alone on its own row. The spacing values are
 * converted to pixels once, when set, and each setter asks for a new layout.
 */
package com.telnera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit in
 * the width left. Children keep their own measured size; horizontalSpace is put between two
 * children of a row and verticalSpace between two rows (both in dp, 0 by default). Gone children
 * take no room.
 */
public class FlexBoxLayout extends ViewGroup {

    /**
     * Stored in pixels; the setters take dp and convert them.
     */
    private int mHorizontalSpace;
    private int mVerticalSpace;

    public FlexBoxLayout(Context context) {
        this(context, null);
    }

    public FlexBoxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Space between two children of the same row, in dp.
     */
    public void setHorizontalSpace(int horizontalSpace) {
        mHorizontalSpace = dp(horizontalSpace);
        requestLayout();
    }

    /**
     * Space between two rows, in dp.
     */
    public void setVerticalSpace(int verticalSpace) {
        mVerticalSpace = dp(verticalSpace);
        requestLayout();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 5 dp at density 2.75 is 13.75, plus 0.5 is 14.25, cut to
        // 14.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit every child stays on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Space goes only between two children, never before a row's first child.
            int needed = lineWidth == 0 ? childWidth : lineWidth + mHorizontalSpace + childWidth;
            // Example: line limit 300, space 10, row already 200 wide, child 120 wide: needed is
            // 330, above 300, so the child starts a new row that is 120 wide.
            if (lineWidth > 0 && needed > maxLineWidth) {
                // The finished row adds its tallest child, plus the row gap unless it is the first
                // row.
                height += (firstLine ? 0 : mVerticalSpace) + lineHeight;
                firstLine = false;
                widest = Math.max(widest, lineWidth);
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // Closes the last row; with no visible child the height stays 0.
        if (lineWidth > 0) {
            height += (firstLine ? 0 : mVerticalSpace) + lineHeight;
            widest = Math.max(widest, lineWidth);
        }

        // An exact width is kept as given; otherwise the widest row plus padding, limited by the
        // spec.
        int width = widthMode == MeasureSpec.EXACTLY
                ? widthSize
                : resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width,
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given, so rows wrap at the final width.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // left already includes the space after the previous child, so this is measure's test,
            // which gives the same rows when the final width equals the measured one.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                // The next row starts below the tallest child of the row above, plus the row gap.
                top += lineHeight + mVerticalSpace;
                lineHeight = 0;
            }
            child.layout(left, top, left + childWidth, top + childHeight);
            left += childWidth + mHorizontalSpace;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
