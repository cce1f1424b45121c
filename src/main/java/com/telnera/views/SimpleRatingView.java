/*
 * Supplies the per-star views for the rating bar library's IRatingView interface. getRatingView
 * inflates one star layout and keeps it, and setCurrentState swaps that star's image according to
 * its state.
 */
package com.telnera.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnera.R;
import com.valvalix.xlhratingbar.IRatingView;

public class SimpleRatingView implements IRatingView {

    ViewGroup mViewGroup;

    @Override
    public void setCurrentState(int currentState, int index, int totalCount) {
        // Looks up inside mViewGroup, the group kept by the latest getRatingView call, so
        // getRatingView must run first or this throws. A state outside 0 to 2 leaves the image
        // unchanged.
        TextView tv_state = (TextView) mViewGroup.findViewById(R.id.tv_state);
        ImageView iv_star = (ImageView) mViewGroup.findViewById(R.id.iv_star);
        // 0 = empty, 1 = half, 2 = full
        switch (currentState) {

            case 0:
                iv_star.setImageResource(R.drawable.icon_star_none);
                break;
            case 1:
                iv_star.setImageResource(R.drawable.icon_star_half);
                break;
            case 2:
                iv_star.setImageResource(R.drawable.icon_star_full);
                break;
        }
    }

    @Override
    public ViewGroup getRatingView(Context context, int index, int currentState) {
        mViewGroup = (ViewGroup) View.inflate(context, R.layout.item_stars, null);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) layoutParams).weight = 1;
        mViewGroup.setLayoutParams(layoutParams);
        return mViewGroup;
    }


}
