// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves:
// what a crop (re-encode) reports.
package com.aliyun.svideosdk.crop;

public interface CropCallback {

    /** Percent done. */
    void onProgress(int progress);

    /** The output file is written; the video's duration in ms. */
    void onComplete(long duration);

    void onCancelComplete();

    void onError(int errorCode);
}
