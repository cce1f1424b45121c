package com.valvalix.xlhratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of stars showing a rating. The layout attributes numStars (default 5), rating (default
 * 0) and ratingViewClass (the IRatingView class to make each star with, one instance per star) are
 * read from the layout by name; without ratingViewClass each star is a plain image. A whole part
 * of the rating fills that many stars and a fraction of one half or more shows a half star. While
 * enabled, tapping star n sets the rating to n.
 */
public class XLHRatingBar extends LinearLayout {

    private int mNumStars = 5;
    private float mRating;
    private IRatingView[] mStars;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XLHRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        String numStars = attribute(attrs, "numStars");
        if (numStars != null) {
            try {
                mNumStars = Math.max(0, Integer.parseInt(numStars));
            } catch (NumberFormatException ignored) {
                // keep the default
            }
        }
        String rating = attribute(attrs, "rating");
        if (rating != null) {
            try {
                mRating = Float.parseFloat(rating);
            } catch (NumberFormatException ignored) {
                // keep the default
            }
        }
        createStars(attribute(attrs, "ratingViewClass"));
    }

    /** The value of the layout attribute called name, whatever its namespace prefix; null if absent. */
    private static String attribute(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    private void createStars(String viewClass) {
        mStars = new IRatingView[mNumStars];
        for (int i = 0; i < mNumStars; i++) {
            IRatingView star = newStar(viewClass);
            mStars[i] = star;
            final int index = i;
            ViewGroup view = star.getRatingView(getContext(), i, stateOf(i));
            view.setOnClickListener(v -> {
                if (isEnabled()) {
                    setRating(index + 1);
                }
            });
            addView(view);
            star.setCurrentState(stateOf(i), i, mNumStars);
        }
    }

    private IRatingView newStar(String viewClass) {
        if (viewClass != null) {
            try {
                return (IRatingView) Class.forName(viewClass).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalArgumentException("ratingViewClass " + viewClass, e);
            }
        }
        return new ImageStar();
    }

    private int stateOf(int index) {
        if (mRating >= index + 1) {
            return IRatingView.STATE_FULL;
        }
        if (mRating >= index + 0.5f) {
            return IRatingView.STATE_HALF;
        }
        return IRatingView.STATE_NONE;
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        mRating = rating;
        for (int i = 0; i < mStars.length; i++) {
            mStars[i].setCurrentState(stateOf(i), i, mStars.length);
        }
    }

    /** Star drawn with this module's own star images. */
    private static final class ImageStar implements IRatingView {

        private ImageView mImage;

        @Override
        public void setCurrentState(int currentState, int index, int totalCount) {
            if (currentState == STATE_FULL) {
                mImage.setImageResource(R.drawable.icon_star_full);
            } else if (currentState == STATE_HALF) {
                mImage.setImageResource(R.drawable.icon_star_half);
            } else {
                mImage.setImageResource(R.drawable.icon_star_none);
            }
        }

        @Override
        public ViewGroup getRatingView(Context context, int index, int currentState) {
            FrameLayout frame = new FrameLayout(context);
            mImage = new ImageView(context);
            frame.addView(mImage, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            return frame;
        }
    }
}
