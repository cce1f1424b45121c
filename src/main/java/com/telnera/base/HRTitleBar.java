/*
 * Title bar of the old screens, laid over the views of a title_bar layout (R.layout.title_bar)
 * found under the given root: the left area (title_left) with its image (img_left) and text
 * (txt_left), the title (title) and the right text (title_right). That layout has no right image,
 * so showRightImageView has nothing to show or hide.
 */
package com.telnera.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnera.R;

public class HRTitleBar {

    private final View leftLayout;
    private final View leftImageView;
    private final View leftTextView;
    private final TextView titleView;
    private final View rightTextView;

    public HRTitleBar(View root) {
        leftLayout = root.findViewById(R.id.title_left);
        leftImageView = root.findViewById(R.id.img_left);
        leftTextView = root.findViewById(R.id.txt_left);
        titleView = root.findViewById(R.id.title);
        rightTextView = root.findViewById(R.id.title_right);
    }

    /** Margins of the left area, in pixels. */
    public void setLeftLayoutMargins(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = leftLayout.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            leftLayout.setLayoutParams(params);
        }
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        if (leftImageView instanceof ImageView) {
            ((ImageView) leftImageView).setImageResource(resId);
        } else {
            leftImageView.setBackgroundResource(resId);
        }
    }

    public void showLeftImageView(boolean show) {
        leftImageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showLeftTextView(boolean show) {
        leftTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showRightImageView(boolean show) {
    }

    public void showRightTextView(boolean show) {
        rightTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }
}
