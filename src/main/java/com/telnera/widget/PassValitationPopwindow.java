/*
 * Builds the popup's layout in code: a title bar with the close mark, six bordered boxes and a
 * four-by-three key pad. Key taps go to onKey, which edits the shared mNumber buffer and repaints
 * the boxes through refreshBoxes, so each box shows a dot for a typed digit, never the digit
 * itself. buildContent fills mBoxes, so it has to run before any key tap or clearnNumber call; the
 * constructor does that before showing the popup.
 */
package com.telnera.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom popup for typing the six-digit pay password on its own number pad. It opens at the bottom
 * of the anchor's window as soon as it is built. When the sixth digit is typed the digits are
 * passed to the callback; the popup stays open so the caller can dismiss it on success or call
 * clearnNumber after a wrong password. The close mark and a tap outside dismiss it.
 */
public class PassValitationPopwindow extends PopupWindow {

    /**
     * Sets the number of boxes, the cap on the buffer and the length at which the callback fires.
     */
    private static final int LENGTH = 6;

    private final OnInputNumberCodeCallback mCallback;
    private final StringBuilder mNumber = new StringBuilder();
    /**
     * Filled by buildContent; refreshBoxes indexes all six entries.
     */
    private final TextView[] mBoxes = new TextView[LENGTH];
    private final Context mContext;

    public PassValitationPopwindow(Context context, View anchor, OnInputNumberCodeCallback callback) {
        super(context);
        mContext = context;
        mCallback = callback;
        setContentView(buildContent());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with a non-null background, let a tap outside
        // the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Showing from the constructor means that building one displays it at once; the anchor has
        // to be attached to a window for its token.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Empties the typed digits, e.g. after the server refused the password.
     */
    public void clearnNumber() {
        // Does not call the callback; typing six digits again fires it again.
        mNumber.setLength(0);
        refreshBoxes();
    }

    private int dp(float value) {
        // The cast truncates: dp(0.5f) gives 0 at density 1.5 (0.75) and 1 at density 3 (1.5).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout titleBar = new FrameLayout(mContext);
        TextView title = new TextView(mContext);
        title.setText("请输入支付密码");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        titleBar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(mContext);
        close.setText("✕");
        close.setTextColor(Color.parseColor("#999999"));
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        close.setPadding(dp(16), dp(8), dp(16), dp(8));
        // Dismisses without telling the callback, so the caller only learns of a close through the
        // PopupWindow's own dismiss handling.
        close.setOnClickListener(v -> dismiss());
        titleBar.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

        LinearLayout boxes = new LinearLayout(mContext);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        boxes.setGravity(Gravity.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(mContext);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(dp(1), Color.parseColor("#DDDDDD"));
            box.setBackground(border);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(44), dp(44));
            lp.setMargins(dp(3), 0, dp(3), 0);
            boxes.addView(box, lp);
            mBoxes[i] = box;
        }
        LinearLayout.LayoutParams boxesLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boxesLp.setMargins(0, dp(12), 0, dp(20));
        root.addView(boxes, boxesLp);

        // Read row by row as keys[row * 3 + col]; the empty entry is a blank filler left of 0 that
        // gets no click listener and no white background, and "⌫" deletes.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "⌫"};
        LinearLayout pad = new LinearLayout(mContext);
        pad.setOrientation(LinearLayout.VERTICAL);
        pad.setBackgroundColor(Color.parseColor("#F2F2F2"));
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(mContext);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                final String key = keys[row * 3 + col];
                TextView keyView = new TextView(mContext);
                keyView.setText(key);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextColor(Color.parseColor("#333333"));
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                if (!key.isEmpty()) {
                    keyView.setBackgroundColor(Color.WHITE);
                    keyView.setOnClickListener(v -> onKey(key));
                }
                // Width 0 with weight 1 splits each row into three equal columns; the half-dp
                // margins let the grey pad background show as lines between the white keys
                // wherever dp rounds them to at least 1 px.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(54), 1f);
                lp.setMargins(dp(0.5f), dp(0.5f), dp(0.5f), dp(0.5f));
                line.addView(keyView, lp);
            }
            pad.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(pad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void onKey(String key) {
        // Delete on an empty buffer changes nothing but still repaints.
        if ("⌫".equals(key)) {
            if (mNumber.length() > 0) {
                mNumber.deleteCharAt(mNumber.length() - 1);
            }
            refreshBoxes();
            return;
        }
        // Once six digits are in, further digits are ignored until a delete or clearnNumber, so
        // the callback cannot fire twice for one full entry.
        if (mNumber.length() >= LENGTH) {
            return;
        }
        mNumber.append(key);
        refreshBoxes();
        // Fires only on the append that reaches six, e.g. typing 1 to 6 passes "123456"; deleting
        // one digit and typing another fires again with the new six. A null callback just skips
        // the call.
        if (mNumber.length() == LENGTH && mCallback != null) {
            mCallback.onSuccess(mNumber.toString());
        }
    }

    private void refreshBoxes() {
        for (int i = 0; i < LENGTH; i++) {
            // Boxes below the buffer length get a dot and the rest are emptied, so the boxes stay
            // in step after deletes and clears.
            mBoxes[i].setText(i < mNumber.length() ? "●" : "");
        }
    }

    /**
     * Gets the six digits once all are typed.
     */
    public interface OnInputNumberCodeCallback {
        void onSuccess(String number);
    }
}
