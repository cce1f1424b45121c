// Stand-in for TitleBar (com.hjq.bar), which no registry serves: a bar with a left view, a
// centred title and a right view (TextViews), whose clicks go to an OnTitleBarListener.
// From the layout it reads these app: attributes (res-auto namespace, by name, when present):
// title, leftTitle, rightTitle (text or string reference), leftIcon, rightIcon (drawable reference).
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Builds the left, title and right TextViews in code with fixed sizes and paddings, and reads only
 * the five attributes named above from the layout. Unlike the library, any other TitleBar
 * attribute set in a layout, such as a text colour, text size or bar style, has no effect here.
 */
public class TitleBar extends FrameLayout {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(12);
        setMinimumHeight(dp(48));

        mLeftView = side(Gravity.START | Gravity.CENTER_VERTICAL, padding);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mRightView = side(Gravity.END | Gravity.CENTER_VERTICAL, padding);

        if (attrs != null) {
            mTitleView.setText(text(attrs, "title"));
            mLeftView.setText(text(attrs, "leftTitle"));
            mRightView.setText(text(attrs, "rightTitle"));
            mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable(attrs, "leftIcon"), null, null, null);
            mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable(attrs, "rightIcon"), null);
        }

        mLeftView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeftClick(v);
            }
        });
        mTitleView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTitleClick(v);
            }
        });
        mRightView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightClick(v);
            }
        });
    }

    private TextView side(int gravity, int padding) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(padding, 0, padding, 0);
        view.setCompoundDrawablePadding(dp(4));
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private CharSequence text(AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        return res != 0 ? getContext().getText(res) : attrs.getAttributeValue(NS, name);
    }

    private Drawable drawable(AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        return res != 0 ? ContextCompat.getDrawable(getContext(), res) : null;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(int id) {
        mTitleView.setText(id);
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }
}
