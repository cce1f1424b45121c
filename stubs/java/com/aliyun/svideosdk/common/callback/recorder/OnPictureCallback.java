// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves:
// receives the picture takeSnapshot made.
package com.aliyun.svideosdk.common.callback.recorder;

import android.graphics.Bitmap;

public interface OnPictureCallback {
    void onPicture(Bitmap bitmap, byte[] data);
}
