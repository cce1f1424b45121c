// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// a view that holds a BarData and draws plain bars, their values, the x labels, the left axis
// labels and grid, the legend and the description. No touch handling (the callers turn it off).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Stores chart settings and a BarData, and in onDraw fits the data's x range, plus half a bar on
 * each side, and its y range, widened to include zero and given ten percent headroom, into the
 * plot area; it then draws the grid, bars, values, x labels, legend and description.
 */
public class BarChart extends ViewGroup {

    private static final int Y_LABEL_COUNT = 5;

    private BarData mData;
    private String mNoDataText = "No chart data available.";
    private boolean mDrawGridBackground;
    private boolean mDrawBarShadow;
    private boolean mHighlightFullBar;
    private boolean mDoubleTapToZoom = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private int mBorderColor = Color.BLACK;
    private boolean mDrawBorders;
    private Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /**
     * Stored but never read, since this stub has no highlighting, unlike MPAndroidChart.
     */
    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBar = enabled;
    }

    /**
     * Like the other gesture setters, this only stores a flag; the stub has no touch handling,
     * whereas in MPAndroidChart these switch the chart's zoom and drag gestures.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /**
     * The right axis can be configured but is never drawn here, whereas MPAndroidChart draws it
     * while it is enabled, which it is by default.
     */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(BarData data) {
        mData = data;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    /** Drops the data, so the no-data text shows again. */
    public void clear() {
        mData = null;
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        if (mData == null || !mData.hasEntries()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, width / 2f, height / 2f, mTextPaint);
            return;
        }

        float barWidth = mData.getBarWidth();
        float xMin = mXAxisMin(barWidth);
        float xMax = mXAxisMax(barWidth);
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        float yMin = Math.min(0f, mData.getYMin());
        float yMax = Math.max(0f, mData.getYMax());
        if (yMax == yMin) {
            yMax = yMin + 1f;
        }
        yMax += (yMax - yMin) * 0.1f;

        // Plot area: room for the left axis labels, the x labels and the legend.
        float left = dp(8);
        if (mAxisLeft.isEnabled()) {
            mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            left += mTextPaint.measureText(mAxisLeft.getFormattedLabel(yMax)) + dp(4);
        }
        float right = width - dp(8);
        float top = dp(8);
        float bottom = height - dp(8);
        if (mLegend.isEnabled() && mLegend.getForm() != Legend.LegendForm.NONE) {
            bottom -= dp(mLegend.getTextSize()) + dp(6);
        }
        if (mXAxis.isEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= mTextPaint.getTextSize() + dp(4);
            } else {
                top += mTextPaint.getTextSize() + dp(4);
            }
        }
        if (right <= left || bottom <= top) {
            return;
        }
        float scaleX = (right - left) / (xMax - xMin);
        float scaleY = (bottom - top) / (yMax - yMin);

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        // Left axis: labels and horizontal grid lines.
        if (mAxisLeft.isEnabled()) {
            mTextPaint.setColor(mAxisLeft.getTextColor());
            mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1) / 2f);
            mPaint.setColor(Color.GRAY);
            // This always gives six evenly spaced labels rounded to whole numbers; a range of 0 to
            // 11 gives 0, 2, 4, 7, 9, 11. MPAndroidChart instead picks rounded label steps itself.
            for (int i = 0; i <= Y_LABEL_COUNT; i++) {
                float value = yMin + (yMax - yMin) * i / Y_LABEL_COUNT;
                float y = bottom - (value - yMin) * scaleY;
                canvas.drawText(mAxisLeft.getFormattedLabel(Math.round(value)), left - dp(4), y + mTextPaint.getTextSize() / 3f, mTextPaint);
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    applyDash(mAxisLeft);
                    canvas.drawLine(left, y, right, y, mPaint);
                    mPaint.setPathEffect(null);
                }
            }
            if (mAxisLeft.isDrawAxisLineEnabled()) {
                canvas.drawLine(left, top, left, bottom, mPaint);
            }
        }

        // Bars and their values.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x0 = left + (e.getX() - barWidth / 2f - xMin) * scaleX;
                float x1 = left + (e.getX() + barWidth / 2f - xMin) * scaleX;
                float y0 = bottom - (Math.max(0f, e.getY()) - yMin) * scaleY;
                float y1 = bottom - (Math.min(0f, e.getY()) - yMin) * scaleY;
                mPaint.setStyle(Paint.Style.FILL);
                if (mDrawBarShadow) {
                    // The shadow colour is fixed here and the set's getBarShadowColor is ignored,
                    // unlike MPAndroidChart, which paints shadows in the data set's colour.
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(x0, top, x1, bottom, mPaint);
                }
                mPaint.setColor(set.getColor());
                mRect.set(x0, y0, x1, y1);
                canvas.drawRect(mRect, mPaint);
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextSize(dp(set.getValueTextSize()));
                    float y = e.getY() >= 0 ? y0 - dp(3) : y1 + mTextPaint.getTextSize();
                    canvas.drawText(formatValue(e.getY()), (x0 + x1) / 2f, y, mTextPaint);
                }
            }
        }

        // X axis: line and one label per granularity step.
        if (mXAxis.isEnabled()) {
            boolean atBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float axisY = atBottom ? bottom : top;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1) / 2f);
            mPaint.setColor(Color.GRAY);
            if (mXAxis.isDrawAxisLineEnabled()) {
                canvas.drawLine(left, axisY, right, axisY, mPaint);
            }
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float step = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
            float offset = mXAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
            float first = (float) Math.ceil(xMin / step) * step;
            int count = 0;
            for (float value = first; value <= xMax && count < 100; value += step, count++) {
                float pos = value + offset;
                if (pos > xMax) {
                    break;
                }
                float x = left + (pos - xMin) * scaleX;
                if (mXAxis.isDrawGridLinesEnabled()) {
                    applyDash(mXAxis);
                    canvas.drawLine(x, top, x, bottom, mPaint);
                    mPaint.setPathEffect(null);
                }
                float textY = atBottom ? bottom + dp(2) + mTextPaint.getTextSize() : top - dp(4);
                canvas.drawText(mXAxis.getFormattedLabel(value), x, textY, mTextPaint);
            }
        }

        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mBorderColor);
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        // Legend: a square in the set's colour and its label, along the bottom edge.
        if (mLegend.isEnabled() && mLegend.getForm() != Legend.LegendForm.NONE) {
            mTextPaint.setColor(mLegend.getTextColor());
            mTextPaint.setTextSize(dp(mLegend.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            float x = dp(8);
            float y = height - dp(6);
            float size = mTextPaint.getTextSize() * 0.8f;
            for (IBarDataSet set : mData.getDataSets()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                canvas.drawRect(x, y - size, x + size, y, mPaint);
                x += size + dp(4);
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, y, mTextPaint);
                x += mTextPaint.measureText(label) + dp(10);
            }
        }

        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), width - dp(8), height - dp(4), mTextPaint);
        }
    }

    private float mXAxisMin(float barWidth) {
        return mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : mData.getXMin() - barWidth / 2f;
    }

    private float mXAxisMax(float barWidth) {
        return mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : mData.getXMax() + barWidth / 2f;
    }

    private void applyDash(AxisBase axis) {
        float[] dash = axis.getGridDashedLine();
        if (dash != null) {
            mPaint.setPathEffect(new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
        }
    }

    private static String formatValue(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
