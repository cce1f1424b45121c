// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves:
// makes the recorder. The stand-in recorder has no camera and no encoder: it keeps the state
// the screen sets and reports its callbacks with the output path it was given (onInitReady on the
// first preview, onClipComplete with the clip's length on stop, onFinish(outputPath) on finish),
// and a snapshot is a black picture of the preview's size.
package com.aliyun.svideosdk.recorder.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.aliyun.svideosdk.common.callback.recorder.OnPictureCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnRecordCallback;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.aliyun.svideosdk.common.struct.recorder.MediaInfo;
import com.aliyun.svideosdk.recorder.AliyunIRecorder;

public class AliyunRecorderCreator {

    public static AliyunIRecorder getRecorderInstance(Context context) {
        return new NoCameraRecorder();
    }

    private static final class NoCameraRecorder implements AliyunIRecorder {

        private MediaInfo mediaInfo;
        private SurfaceView displayView;
        private OnRecordCallback callback;
        private boolean previewReady;
        private String outputPath;
        private long clipStart = -1;
        private long totalDuration;
        private int previewWidth, previewHeight;
        private FlashType light = FlashType.OFF;
        private boolean frontCamera;

        @Override
        public void setMediaInfo(MediaInfo info) {
            mediaInfo = info;
        }

        @Override
        public void setDisplayView(SurfaceView view) {
            displayView = view;
        }

        @Override
        public void setOnRecordCallback(OnRecordCallback callback) {
            this.callback = callback;
        }

        @Override
        public void startPreview() {
            if (!previewReady) {
                previewReady = true;
                if (callback != null) {
                    callback.onInitReady();
                }
            }
        }

        @Override
        public void stopPreview() {
            // No camera to let go of: onInitReady stays a first-preview event.
        }

        @Override
        public void resizePreviewSize(int width, int height) {
            previewWidth = width;
            previewHeight = height;
        }

        @Override
        public void setOutputPath(String path) {
            outputPath = path;
        }

        @Override
        public void startRecording() {
            clipStart = SystemClock.elapsedRealtime();
        }

        @Override
        public void stopRecording() {
            if (clipStart < 0) {
                return;
            }
            long clip = SystemClock.elapsedRealtime() - clipStart;
            clipStart = -1;
            totalDuration += clip;
            if (callback != null) {
                callback.onProgress(totalDuration);
                callback.onClipComplete(true, clip);
            }
        }

        @Override
        public void finishRecording() {
            stopRecording();
            if (callback != null) {
                callback.onFinish(outputPath);
            }
        }

        @Override
        public void setLight(FlashType flashType) {
            light = flashType;
        }

        /**
         * Only flips a flag; with no camera, neither this nor setLight changes anything the user
         * sees or anything a snapshot returns.
         */
        @Override
        public void switchCamera() {
            frontCamera = !frontCamera;
        }

        /**
         * useSurfaceSize is ignored. The size comes from the laid-out display view, else the last
         * resizePreviewSize, else the MediaInfo, and is never less than 1x1. The data argument of
         * onPicture is always null.
         */
        @Override
        public void takeSnapshot(boolean useSurfaceSize, OnPictureCallback callback) {
            int width = previewWidth, height = previewHeight;
            if (displayView != null && displayView.getWidth() > 0 && displayView.getHeight() > 0) {
                width = displayView.getWidth();
                height = displayView.getHeight();
            } else if ((width <= 0 || height <= 0) && mediaInfo != null) {
                width = mediaInfo.getVideoWidth();
                height = mediaInfo.getVideoHeight();
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLACK);
            if (callback != null) {
                callback.onPicture(bitmap, null);
            }
        }

        @Override
        public void release() {
            clipStart = -1;
            previewReady = false;
            displayView = null;
        }
    }
}
