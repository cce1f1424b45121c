/*
 * Background of a bubble: a rounded rectangle in one colour with a small triangular arrow on one
 * side and a soft shadow around it. Built with ArrowDrawable.Builder and put on a view with
 * apply(view), which also pads the view so its content stays inside the bubble.
 * Arrow orientation (the side the arrow points out of) is a Gravity side: TOP, BOTTOM, LEFT or
 * RIGHT; arrow gravity places it along that side: START/LEFT/TOP, CENTER or END/RIGHT/BOTTOM.
 */
package com.telnera.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The bubble's rounded body and its arrow are built as one path in onBoundsChange and filled in a
 * single pass with mPaint, so the shadow and any alpha or colour filter cover both shapes
 * together.
 */
public final class ArrowDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private final int mArrowOrientation;
    private final int mArrowGravity;
    private final int mShadowSize;
    private final float mRadius;
    private final float mArrowWidth;
    private final float mArrowHeight;

    /**
     * Radius (4dp), arrow width (12dp) and arrow depth (6dp) are turned into pixels with the
     * builder's display metrics; at density 2.0 the arrow is 24 px wide and 12 px deep. The shadow
     * layer is set only for a positive size, and 0x33000000 is black at about 20% alpha.
     */
    private ArrowDrawable(Builder builder) {
        mArrowOrientation = builder.mArrowOrientation;
        mArrowGravity = builder.mArrowGravity;
        mShadowSize = builder.mShadowSize;
        mRadius = builder.dp(4);
        mArrowWidth = builder.dp(12);
        mArrowHeight = builder.dp(6);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(builder.mBackgroundColor);
        if (mShadowSize > 0) {
            mPaint.setShadowLayer(mShadowSize, 0, 0, 0x33000000);
        }
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        RectF body = new RectF(bounds);
        // Insetting by the shadow size keeps the blur inside the bounds, because a blur drawn past
        // them would be clipped.
        body.inset(mShadowSize, mShadowSize);
        // The arrow's depth is taken off the body on the arrow side, so the triangle fits in that
        // strip; any orientation other than TOP, LEFT or RIGHT is treated as BOTTOM.
        switch (mArrowOrientation) {
            case Gravity.TOP:
                body.top += mArrowHeight;
                break;
            case Gravity.LEFT:
                body.left += mArrowHeight;
                break;
            case Gravity.RIGHT:
                body.right -= mArrowHeight;
                break;
            case Gravity.BOTTOM:
            default:
                body.bottom -= mArrowHeight;
                break;
        }
        mPath.reset();
        mPath.addRoundRect(body, mRadius, mRadius, Path.Direction.CW);

        // For TOP, BOTTOM or an unknown orientation, the arrow slides along x between body.left
        // and body.right; for LEFT and RIGHT it slides along y between body.top and body.bottom.
        boolean horizontalSide = mArrowOrientation != Gravity.LEFT && mArrowOrientation != Gravity.RIGHT;
        float start = horizontalSide ? body.left : body.top;
        float end = horizontalSide ? body.right : body.bottom;
        float half = mArrowWidth / 2;
        float center;
        // The edge positions keep the arrow clear of the rounded corners. Example: with body
        // 10..210, radius 8 and half-width 12, START gives center 30, END gives 190, and any other
        // gravity gives 110.
        switch (mArrowGravity) {
            case Gravity.START:
            case Gravity.LEFT:
            case Gravity.TOP:
                center = start + mRadius + half;
                break;
            case Gravity.END:
            case Gravity.RIGHT:
            case Gravity.BOTTOM:
                center = end - mRadius - half;
                break;
            default:
                center = (start + end) / 2;
                break;
        }

        // The triangle's base lies on the body edge, and its tip points mArrowHeight out into the
        // reserved strip.
        Path arrow = new Path();
        switch (mArrowOrientation) {
            case Gravity.TOP:
                arrow.moveTo(center - half, body.top);
                arrow.lineTo(center, body.top - mArrowHeight);
                arrow.lineTo(center + half, body.top);
                break;
            case Gravity.LEFT:
                arrow.moveTo(body.left, center - half);
                arrow.lineTo(body.left - mArrowHeight, center);
                arrow.lineTo(body.left, center + half);
                break;
            case Gravity.RIGHT:
                arrow.moveTo(body.right, center - half);
                arrow.lineTo(body.right + mArrowHeight, center);
                arrow.lineTo(body.right, center + half);
                break;
            case Gravity.BOTTOM:
            default:
                arrow.moveTo(center - half, body.bottom);
                arrow.lineTo(center, body.bottom + mArrowHeight);
                arrow.lineTo(center + half, body.bottom);
                break;
        }
        arrow.close();
        // Appending to mPath means draw needs only one drawPath call for the body and the arrow.
        mPath.addPath(arrow);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        // The path is unchanged, so only a redraw with the new paint alpha is needed.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners, the shadow and the strip around the
        // arrow leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    public static final class Builder {

        private final Context mContext;
        /**
         * Defaults: the arrow on top, centred, no shadow, white fill.
         */
        private int mArrowOrientation = Gravity.TOP;
        private int mArrowGravity = Gravity.CENTER;
        private int mShadowSize;
        private int mBackgroundColor = Color.WHITE;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setArrowOrientation(int orientation) {
            mArrowOrientation = orientation;
            return this;
        }

        public Builder setArrowGravity(int gravity) {
            mArrowGravity = gravity;
            return this;
        }

        /** Shadow blur, in px; the bubble is inset by this much on every side. */
        public Builder setShadowSize(int size) {
            mShadowSize = size;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        /** Sets the drawable as view's background and pads view to the inside of the bubble. */
        public void apply(View view) {
            ArrowDrawable drawable = new ArrowDrawable(this);
            // Hardware acceleration on older Android versions does not draw Paint shadow layers on
            // paths, so the view is switched to software rendering.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.setBackground(drawable);
            int shadow = mShadowSize;
            // The padding repeats the insets of onBoundsChange, truncated to whole pixels.
            // Example: shadow 8 and a 6dp arrow at density 3 (18 px) with TOP orientation give
            // left 8, top 26, right 8, bottom 8.
            int arrow = (int) drawable.mArrowHeight;
            view.setPadding(
                    shadow + (mArrowOrientation == Gravity.LEFT ? arrow : 0),
                    shadow + (mArrowOrientation == Gravity.TOP ? arrow : 0),
                    shadow + (mArrowOrientation == Gravity.RIGHT ? arrow : 0),
                    shadow + (mArrowOrientation == Gravity.BOTTOM ? arrow : 0));
        }

        private float dp(float value) {
            // Dip values are turned into pixels with the context given to the Builder.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
        }
    }
}
