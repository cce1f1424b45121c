package com.telnera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line notice that scrolls its text sideways without end. Each frame moves the text by
 * speed pixels (negative values move it to the left); once it has left the view on one side it
 * comes back in from the other. A speed of 0 leaves it still. The text, colour and size are the
 * TextView's own.
 */
public class ScrollTextView extends TextView {

    private int mSpeed = -2;
    private float mOffset = Float.NaN;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }

    /**
     * Pixels moved per frame; negative scrolls to the left, positive to the right.
     */
    public void setSpeed(int speed) {
        mSpeed = speed;
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        mOffset = Float.NaN;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (text == null || text.length() == 0) {
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        float textWidth = paint.measureText(text, 0, text.length());
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (Float.isNaN(mOffset)) {
            mOffset = mSpeed < 0 ? width : (mSpeed > 0 ? -textWidth : 0);
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = getPaddingTop()
                + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f
                - (fm.ascent + fm.descent) / 2f;

        canvas.save();
        canvas.clipRect(left, 0, left + width, getHeight());
        canvas.drawText(text, 0, text.length(), left + mOffset, baseline, paint);
        canvas.restore();

        if (mSpeed != 0) {
            mOffset += mSpeed;
            if (mSpeed < 0 && mOffset < -textWidth) {
                mOffset = width;
            } else if (mSpeed > 0 && mOffset > width) {
                mOffset = -textWidth;
            }
            postInvalidateOnAnimation();
        }
    }
}
