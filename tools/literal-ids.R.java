// Ids that the code uses as number literals and no given R.java names: read by AaptIds.java like an R.java,
// so that aapt pins these resources at these numbers. Not compiled.
package com.telnera;

public final class R {
    public static final class dimen {
        public static final int list_popup_first_top = 2131165383;
        public static final int publicity_license_corner = 2131165675;
    }
}
