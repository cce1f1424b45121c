// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: the
// bounds of one title (whole view and its content), handed to the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class PositionData {
    /**
     * These plain fields have no m prefix and the class has no width or centre helpers, unlike
     * MagicIndicator's PositionData, which names them mLeft to mContentBottom and adds width(),
     * height() and horizontalCenter().
     */
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    /** The bounds of a laid-out title view, given its position in its parent. */
    public static PositionData of(View view) {
        PositionData data = new PositionData();
        data.left = view.getLeft();
        data.top = view.getTop();
        data.right = view.getRight();
        data.bottom = view.getBottom();
        int[] content = contentBounds(view);
        data.contentLeft = data.left + content[0];
        data.contentTop = data.top + content[1];
        data.contentRight = data.left + content[2];
        data.contentBottom = data.top + content[3];
        return data;
    }

    /** Where the text (or other content) sits inside the view: left, top, right, bottom. */
    public static int[] contentBounds(View view) {
        if (view instanceof BadgePagerTitleView) {
            Object inner = ((BadgePagerTitleView) view).getInnerPagerTitleView();
            if (inner instanceof View) {
                View innerView = (View) inner;
                int[] c = contentBounds(innerView);
                return new int[]{innerView.getLeft() + c[0], innerView.getTop() + c[1],
                        innerView.getLeft() + c[2], innerView.getTop() + c[3]};
            }
        }
        int width = view.getWidth();
        int height = view.getHeight();
        int innerLeft = view.getPaddingLeft();
        int innerRight = width - view.getPaddingRight();
        int innerTop = view.getPaddingTop();
        int innerBottom = height - view.getPaddingBottom();
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Paint paint = textView.getPaint();
            float textWidth = paint.measureText(String.valueOf(textView.getText()));
            Paint.FontMetrics fm = paint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            int cx = (innerLeft + innerRight) / 2;
            int cy = (innerTop + innerBottom) / 2;
            return new int[]{(int) (cx - textWidth / 2), (int) (cy - textHeight / 2),
                    (int) (cx + textWidth / 2), (int) (cy + textHeight / 2)};
        }
        return new int[]{innerLeft, innerTop, innerRight, innerBottom};
    }
}
