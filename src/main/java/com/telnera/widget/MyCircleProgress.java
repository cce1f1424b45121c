/*
 * Draws the ring, the arc and the percentage centred in the padded area, sized to the padded
 * area's smaller side. SetCurrent stores the clamped value and invalidates; onDraw reads it
 * together with the three paints the constructor sets up once, and reuses one RectF for both ring
 * and arc.
 */
package com.telnera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress view: a grey ring, an arc from the top going clockwise over the done share, and
 * the percentage written in the middle. SetCurrent takes a value from 0 to 100; values outside are
 * clamped.
 */
public class MyCircleProgress extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mCurrent;

    public MyCircleProgress(Context context) {
        this(context, null);
    }

    public MyCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke widths and text size are given in dp and scaled by density, e.g. density 2 gives
        // an 8 px stroke and 28 px text.
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4 * density);
        mRingPaint.setColor(Color.parseColor("#33FFFFFF"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(4 * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows current percent done and redraws.
     */
    public void SetCurrent(int current) {
        mCurrent = Math.max(0, Math.min(100, current));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mArcPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // With a padded square no larger than the stroke the radius would be zero or negative, so
        // nothing is drawn.
        if (size <= stroke) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centred on the oval's path, so a whole stroke width is taken off the
        // diameter to keep the outer edge inside: size 100 and stroke 8 give radius 46, reaching
        // 50 from the centre.
        float radius = (size - stroke) / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(mOval, mRingPaint);
        // -90 degrees starts the arc at twelve o'clock; 25 gives a 90 degree sweep, and useCenter
        // false draws only the curve with no wedge lines.
        canvas.drawArc(mOval, -90, 360f * mCurrent / 100f, false, mArcPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean lowers the baseline
        // by half the glyph height and centres the text on cy.
        canvas.drawText(mCurrent + "%", cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
