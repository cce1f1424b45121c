package com.telnera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager whose height follows the page on show instead of the tallest page. initIndexList
 * is given the page count once the adapter is set; updateHeight(position) then makes the pager
 * take the height of that page, measured afresh. Pages are matched to positions by the order in
 * which their views were added to the pager, which is the page order when all pages stay loaded
 * (offscreenPageLimit at least the page count minus one).
 */
public class AutoHeightViewPager extends ViewPager {

    private final List<Integer> mHeights = new ArrayList<>();
    private int mCurrent;

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts a height slot for each of the count pages, all unknown.
     */
    public void initIndexList(int count) {
        mHeights.clear();
        for (int i = 0; i < count; i++) {
            mHeights.add(0);
        }
        mCurrent = 0;
        requestLayout();
    }

    /**
     * Makes the pager re-measure and take the height of the page at position.
     */
    public void updateHeight(int position) {
        mCurrent = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int page = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            child.measure(widthMeasureSpec, unspecified);
            if (page < mHeights.size()) {
                mHeights.set(page, child.getMeasuredHeight());
            }
            page++;
        }
        if (mCurrent >= 0 && mCurrent < mHeights.size() && mHeights.get(mCurrent) > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeights.get(mCurrent), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
