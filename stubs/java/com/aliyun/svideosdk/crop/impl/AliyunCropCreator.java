// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves:
// makes the cropper. With no encoder here, the stand-in cropper copies the input file to the
// output path unchanged on a worker thread, then reports progress 100 and completion (with the
// input's duration) on the main thread, or onError(-1) when the copy fails; cancel stops the copy
// and reports onCancelComplete instead.
package com.aliyun.svideosdk.crop.impl;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.aliyun.svideosdk.crop.AliyunICrop;
import com.aliyun.svideosdk.crop.CropCallback;
import com.aliyun.svideosdk.crop.CropParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AliyunCropCreator {

    public static AliyunICrop createCropInstance(Context context) {
        return new CopyCrop();
    }

    private static final class CopyCrop implements AliyunICrop {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private CropParam param;
        private CropCallback callback;
        private volatile boolean cancelled;

        @Override
        public void setCropParam(CropParam param) {
            this.param = param;
        }

        @Override
        public void setCropCallback(CropCallback callback) {
            this.callback = callback;
        }

        @Override
        public void cancel() {
            cancelled = true;
            final CropCallback cb = callback;
            mainHandler.post(() -> {
                if (cb != null) {
                    cb.onCancelComplete();
                }
            });
        }

        @Override
        public void dispose() {
            param = null;
            callback = null;
        }

        @Override
        public int startCrop() {
            final CropParam p = param;
            final CropCallback cb = callback;
            new Thread(() -> {
                try {
                    File in = new File(p.getInputPath());
                    File out = new File(p.getOutputPath());
                    if (!in.getCanonicalPath().equals(out.getCanonicalPath())) {
                        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
                            byte[] buffer = new byte[64 * 1024];
                            int n;
                            // A cancel stops the copy between 64 KiB chunks and can leave a
                            // partial output file; the posts below then check cancelled, so
                            // onCancelComplete is the only callback that runs.
                            while (!cancelled && (n = is.read(buffer)) != -1) {
                                os.write(buffer, 0, n);
                            }
                        }
                    }
                    final long duration = durationMs(p.getInputPath());
                    mainHandler.post(() -> {
                        if (cb != null && !cancelled) {
                            cb.onProgress(100);
                            cb.onComplete(duration);
                        }
                    });
                } catch (Exception e) {
                    Log.e("AliyunCrop", "crop failed", e);
                    mainHandler.post(() -> {
                        if (cb != null && !cancelled) {
                            cb.onError(-1);
                        }
                    });
                }
            }, "AliyunCrop").start();
            // Returns 0 even when no CropParam was set; the NullPointerException that follows on
            // the worker thread is caught there and reported as onError(-1).
            return 0;
        }

        private static long durationMs(String path) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return value == null ? 0 : Long.parseLong(value);
            } catch (Exception e) {
                return 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
