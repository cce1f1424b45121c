// Stand-in for MoreTextView (cn.wht.moretextview), which no registry serves: a TextView that shows
// a long text folded to a few lines and unfolds or folds it again on a tap. setText(text, position)
// keeps the folded state per list position, so a recycled row shows the state of its own item.
package cn.wht.moretextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.TextView;

public class MoreTextView extends TextView {

    private static final int FOLDED_LINES = 3;

    private final SparseBooleanArray mExpanded = new SparseBooleanArray();
    private int mPosition = -1;

    public MoreTextView(Context context) {
        this(context, null);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(FOLDED_LINES);
        setOnClickListener(v -> {
            boolean expanded = !isExpanded();
            if (mPosition >= 0) {
                mExpanded.put(mPosition, expanded);
            }
            apply(expanded);
        });
    }

    /** Shows the text of the item at the given list position, folded unless that item was unfolded. */
    public void setText(CharSequence text, int position) {
        mPosition = position;
        setText(text);
        apply(mExpanded.get(position, false));
    }

    private boolean isExpanded() {
        return getMaxLines() == Integer.MAX_VALUE;
    }

    private void apply(boolean expanded) {
        setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
    }
}
