// Stand-in for EasyHttp (com.hjq.http), which no registry serves: downloads url into file (a
// FileContentResolver writes through its content Uri) with OkHttp. The listener hears onStart,
// onProgress (percent, when the size is known), onComplete or onError, then onEnd, all on the
// main thread and nothing once the owner is destroyed (the call is cancelled then).
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyUtils;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.FileContentResolver;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadRequest {

    private final LifecycleOwner mOwner;
    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private String mUrl;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method;
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        final File file = mFile;
        final OnDownloadListener listener = mListener;
        final Call call;
        try {
            Request request = new Request.Builder().url(mUrl).method(mMethod.name(), null).build();
            call = EasyConfig.getInstance().getClient().newCall(request);
        } catch (Exception e) {
            EasyUtils.post(() -> {
                if (CallLifecycle.alive(mOwner) && listener != null) {
                    listener.onError(file, e);
                    listener.onEnd(file);
                }
            });
            return;
        }
        final CallLifecycle lifecycle = new CallLifecycle(mOwner, call);
        EasyUtils.post(() -> {
            if (lifecycle.watch() && listener != null) {
                listener.onStart(file);
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(lifecycle, listener, file, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                Exception error = null;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    write(body, lifecycle, listener, file);
                } catch (Exception e) {
                    error = e;
                }
                finish(lifecycle, listener, file, error);
            }
        });
    }

    private static void write(ResponseBody body, CallLifecycle lifecycle, OnDownloadListener listener,
                              File file) throws IOException {
        OutputStream out;
        if (file instanceof FileContentResolver) {
            out = ((FileContentResolver) file).openOutputStream();
        } else {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            out = new FileOutputStream(file);
        }
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream o = out) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                o.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        EasyUtils.post(() -> {
                            if (lifecycle.alive() && listener != null) {
                                listener.onProgress(file, percent);
                            }
                        });
                    }
                }
            }
        }
    }

    private static void finish(CallLifecycle lifecycle, OnDownloadListener listener, File file, Exception error) {
        EasyUtils.post(() -> {
            if (!lifecycle.alive()) {
                return;
            }
            if (listener != null) {
                if (error == null) {
                    listener.onComplete(file);
                } else {
                    listener.onError(file, error);
                }
                if (lifecycle.alive()) {
                    listener.onEnd(file);
                }
            }
            lifecycle.done();
        });
    }
}
