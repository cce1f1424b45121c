/*
 * Reports page changes from the snap helper and from the last scroll delta, not from any adapter
 * state. When the RecyclerView attaches, the manager wires up the snap helper and a child-detach
 * listener; it removes that listener on detach. Each scroll call records the sign of its delta in
 * mDrift, and a child that later leaves the window is released with that direction. When scrolling
 * goes idle, the page under the snap helper is reported as selected. A listener that is set after
 * the first layout still gets onInitComplete, at the next completed layout that has children.
 */
package com.telnera.ui.video.controller;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager that turns a RecyclerView of full-screen items into a pager: a
 * PagerSnapHelper settles each fling or drag on exactly one page. The listener hears once when the
 * first layout is done, each time the list comes to rest on a page and each time a page leaves
 * the screen.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * There is one helper per manager, and it is attached in onAttachedToWindow; findSnapView is
     * only meaningful after that.
     */
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * Holds the RecyclerView only while it is attached; it is null before the first attach and
     * after onDetachedFromWindow.
     */
    private RecyclerView mRecyclerView;
    /**
     * This flag is never reset, so onInitComplete fires at most once per manager instance, even if
     * the RecyclerView is detached and attached again.
     */
    private boolean mInitDone;
    /** Sign of the last scroll: positive towards later pages. */
    private int mDrift;

    /**
     * The attach callback is left empty because pages are reported as selected from the idle
     * scroll state, not when they appear.
     */
    private final RecyclerView.OnChildAttachStateChangeListener mChildListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    if (mOnViewPagerListener != null) {
                        // The test is mDrift >= 0, so a release before any scroll counts as next.
                        // In a vertical list, a swipe up gives dy > 0, so the page leaving at the
                        // top is released with isNext true.
                        mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
                    }
                }
            };

    /**
     * The layout is never reversed, so a positive delta always means later positions.
     */
    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // Attaching the snap helper first makes every fling or drag settle on one page before the
        // idle state is reported.
        mSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removing the listener here stops release reports from a detached RecyclerView. It also
        // prevents a second listener from being added when the view attaches again.
        view.removeOnChildAttachStateChangeListener(mChildListener);
        mRecyclerView = null;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // This waits until there are children and a listener; if an empty first layout set the
        // flag, onInitComplete would never reach anyone.
        if (!mInitDone && getChildCount() > 0 && mOnViewPagerListener != null) {
            mInitDone = true;
            mOnViewPagerListener.onInitComplete();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state is reported, so a drag that passes through several pages yields a
        // single selection.
        if (state != RecyclerView.SCROLL_STATE_IDLE || mOnViewPagerListener == null) {
            return;
        }
        View snapView = mSnapHelper.findSnapView(this);
        // findSnapView gives null when nothing is laid out, for example with an empty adapter;
        // then no page is reported.
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        // With 5 items, resting on position 4 gives isBottom true (4 == 5 - 1), and resting on
        // position 3 gives false.
        mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // This stores the requested delta before super consumes it. A pull past the last page
        // still records a positive drift, even though the list does not move.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // This is the horizontal counterpart of scrollVerticallyBy; positive dx means later pages,
        // because the layout is not reversed.
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
