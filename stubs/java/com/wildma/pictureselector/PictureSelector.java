// Stand-in for wildma PictureSelector (com.wildma.pictureselector), which no registry serves:
// create(activity, requestCode).selectPicture(crop) opens PictureSelectActivity, which lets the
// system picker choose an image and answers the caller's onActivityResult(requestCode, ...) with
// a PictureBean under the extra "picture_result" (no data when the user backs out).
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

public class PictureSelector {

    /** Extra key of the PictureBean in the result intent. */
    public static final String PICTURE_RESULT = "picture_result";

    private final Activity mActivity;
    private final int mRequestCode;

    private PictureSelector(Activity activity, int requestCode) {
        mActivity = activity;
        mRequestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /** Cropping is not offered: the result always has isCut() false. */
    public void selectPicture(boolean cropEnabled) {
        Intent intent = new Intent(mActivity, PictureSelectActivity.class);
        mActivity.startActivityForResult(intent, mRequestCode);
    }
}
