package com.valvalix.xlhratingbar;

import android.content.Context;
import android.view.ViewGroup;

/**
 * One star of an XLHRatingBar. The bar makes one instance per star, asks it for its view once and
 * then tells it its state whenever the rating changes.
 */
public interface IRatingView {

    /** The star is empty. */
    int STATE_NONE = 0;
    /** The star is half full. */
    int STATE_HALF = 1;
    /** The star is full. */
    int STATE_FULL = 2;

    /**
     * Shows currentState (STATE_NONE, STATE_HALF or STATE_FULL) for the star at index of
     * totalCount stars.
     */
    void setCurrentState(int currentState, int index, int totalCount);

    /**
     * Makes the view of the star at index, which starts in currentState.
     */
    ViewGroup getRatingView(Context context, int index, int currentState);
}
