// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves:
// what the recorder reports while recording.
package com.aliyun.svideosdk.common.callback.recorder;

public interface OnRecordCallback {

    /** A clip ended (stopRecording); its duration in ms. */
    void onClipComplete(boolean validClip, long clipDuration);

    /** finishRecording is done; the output file path. */
    void onFinish(String outputPath);

    void onProgress(long duration);

    void onMaxDuration();

    void onError(int errorCode);

    /** The preview is ready. */
    void onInitReady();
}
