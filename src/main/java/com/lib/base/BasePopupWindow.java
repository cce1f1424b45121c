/*
 * Base popup window of the app, made through BasePopupWindow.Builder. The builder collects the
 * content view, gravity and animation style, and getPopupWindow builds the window from them the
 * first time it is asked for (wrap-content size, focusable, dismissed by an outside touch).
 * The builder also resolves colours and strings from its context for its subclasses.
 */
package com.lib.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public class BasePopupWindow extends PopupWindow {

    private final Context mContext;

    /** Gravity the builder was given, for showing the window with showAtLocation. */
    private final int mGravity;

    public BasePopupWindow(Context context, int gravity) {
        super(context);
        mContext = context;
        mGravity = gravity;
    }

    public Context getContext() {
        return mContext;
    }

    public int getGravity() {
        return mGravity;
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private View mContentView;
        private int mGravity = Gravity.NO_GRAVITY;
        private int mAnimStyle = -1;
        private BasePopupWindow mPopupWindow;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        /** Window animation style resource, e.g. AnimAction.ANIM_SCALE. */
        public B setAnimStyle(int id) {
            mAnimStyle = id;
            if (mPopupWindow != null) {
                mPopupWindow.setAnimationStyle(id);
            }
            return (B) this;
        }

        /** The window built from this builder; built on the first call. */
        public BasePopupWindow getPopupWindow() {
            if (mPopupWindow == null) {
                mPopupWindow = new BasePopupWindow(mContext, mGravity);
                mPopupWindow.setContentView(mContentView);
                mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
                if (mAnimStyle != -1) {
                    mPopupWindow.setAnimationStyle(mAnimStyle);
                }
            }
            return mPopupWindow;
        }

        /** Dismisses the window if it has been built. */
        public void dismiss() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }

        public int getColor(@ColorRes int id) {
            return ContextCompat.getColor(mContext, id);
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }
    }
}
