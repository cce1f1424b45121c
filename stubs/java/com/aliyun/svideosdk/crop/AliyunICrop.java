// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves:
// a cropper: given its parameters and callback, startCrop writes the output file.
package com.aliyun.svideosdk.crop;

public interface AliyunICrop {

    void setCropParam(CropParam param);

    void setCropCallback(CropCallback callback);

    /** Starts the crop; 0 when started. */
    int startCrop();

    /** Stops a running crop; onCancelComplete follows instead of its result. */
    void cancel();

    /** Releases the cropper; its parameters and callback are dropped. */
    void dispose();
}
