package com.valvalix.xlhratingbar;

public final class R {
  private R() {}

  public static final class attr {
    public static final int numStars = 0x7f0403be;
    public static final int rating = 0x7f04043e;
    public static final int ratingViewClass = 0x7f040442;

    private attr() {}
  }

  public static final class drawable {
    public static final int icon_star_full = 0x7f08015a;
    public static final int icon_star_half = 0x7f08015b;
    public static final int icon_star_none = 0x7f08015c;

    private drawable() {}
  }

  public static final class id {
    public static final int iv_star = 0x7f0902c8;
    public static final int tv_state = 0x7f090669;

    private id() {}
  }

  public static final class layout {
    public static final int rating = 0x7f0c01bd;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 0x7f110036;

    private string() {}
  }

  public static final class styleable {
    /**  Attributes that can be used with a XlHRatingBar.
       @see #XlHRatingBar_numStars
       @see #XlHRatingBar_rating
       @see #XlHRatingBar_ratingViewClass
     */
    public static final int[] XlHRatingBar = {
      0x7f0403be, 0x7f04043e, 0x7f040442
    };
    /**
     @attr name com.valvalix.xlhratingbar:numStars
     */
    public static final int XlHRatingBar_numStars = 0;
    /**
     @attr name com.valvalix.xlhratingbar:rating
     */
    public static final int XlHRatingBar_rating = 1;
    /**
     @attr name com.valvalix.xlhratingbar:ratingViewClass
     */
    public static final int XlHRatingBar_ratingViewClass = 2;

    private styleable() {}
  }
}
