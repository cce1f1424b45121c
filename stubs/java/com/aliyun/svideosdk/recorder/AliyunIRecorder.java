// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves:
// a camera recorder, as the recording screen drives it.
package com.aliyun.svideosdk.recorder;

import android.view.SurfaceView;

import com.aliyun.svideosdk.common.callback.recorder.OnPictureCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnRecordCallback;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.aliyun.svideosdk.common.struct.recorder.MediaInfo;

public interface AliyunIRecorder {

    void setMediaInfo(MediaInfo info);

    void setDisplayView(SurfaceView view);

    void setOnRecordCallback(OnRecordCallback callback);

    void startPreview();

    void stopPreview();

    void resizePreviewSize(int width, int height);

    void setOutputPath(String path);

    void startRecording();

    void stopRecording();

    void finishRecording();

    void setLight(FlashType flashType);

    void switchCamera();

    void takeSnapshot(boolean useSurfaceSize, OnPictureCallback callback);

    void release();
}
