// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload), which no registry serves:
// uploads each queued file with OkHttp to the address the app received from its server.
// Plain form used here (not the vendor's signed OSS protocol): the upload address is an http(s)
// URL, or that URL in base64; the file is sent as the body of a PUT to it, with the upload auth in
// the header "X-Upload-Auth" and the VodInfo title/description/cover in "X-Vod-Title",
// "X-Vod-Desc" and "X-Vod-Cover-Url" (URL-encoded). 2xx reports onUploadSucceed, 401/403
// onUploadTokenExpired, anything else (or no address) onUploadFailed; progress is reported as the
// body is written. All callbacks but onUploadStarted are posted to the main thread.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.aliyun.vod.common.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class VODUploadClientImpl {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
        this.context = context;
    }

    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    /** Sets where and with what credentials the file is uploaded; called from onUploadStarted. */
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.setUploadAuth(uploadAuth);
        info.setUploadAddress(uploadAddress);
    }

    public void start() {
        for (UploadFileInfo info : new ArrayList<>(files)) {
            files.remove(info);
            if (callback != null) {
                callback.onUploadStarted(info);
            }
            upload(info);
        }
    }

    private void upload(final UploadFileInfo info) {
        String url = decodeAddress(info.getUploadAddress());
        File file = info.getFilePath() == null ? null : new File(info.getFilePath());
        if (url == null) {
            post(() -> callback.onUploadFailed(info, "NoUploadAddress", "no upload address for " + info.getFilePath()));
            return;
        }
        if (file == null || !file.isFile()) {
            post(() -> callback.onUploadFailed(info, "FileNotExist", "file not found: " + info.getFilePath()));
            return;
        }
        String type = FileUtils.getMimeType(file.getPath());
        Request.Builder request = new Request.Builder()
                .url(url)
                .put(new ProgressBody(info, file, MediaType.parse(type == null ? "application/octet-stream" : type)));
        if (info.getUploadAuth() != null) {
            request.header("X-Upload-Auth", info.getUploadAuth());
        }
        VodInfo vod = info.getVodInfo();
        if (vod != null) {
            addEncoded(request, "X-Vod-Title", vod.getTitle());
            addEncoded(request, "X-Vod-Desc", vod.getDesc());
            addEncoded(request, "X-Vod-Cover-Url", vod.getCoverUrl());
        }
        final Request built;
        try {
            built = request.build();
        } catch (IllegalArgumentException e) {
            post(() -> callback.onUploadFailed(info, "InvalidUploadAddress", String.valueOf(e.getMessage())));
            return;
        }
        client.newCall(built).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> callback.onUploadFailed(info, "NetworkError", String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                if (response.isSuccessful()) {
                    post(() -> callback.onUploadSucceed(info, new VodUploadResult(body)));
                } else if (code == 401 || code == 403) {
                    post(() -> callback.onUploadTokenExpired());
                } else {
                    post(() -> callback.onUploadFailed(info, "HTTP " + code, body));
                }
            }
        });
    }

    /** The address as a URL: taken as it is when it starts with http, else decoded from base64. */
    private static String decodeAddress(String address) {
        if (address == null || address.trim().isEmpty()) {
            return null;
        }
        String value = address.trim();
        if (!value.startsWith("http")) {
            try {
                value = new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8).trim();
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return value.startsWith("http") ? value : null;
    }

    private static void addEncoded(Request.Builder request, String name, String value) {
        if (value == null) {
            return;
        }
        try {
            request.header(name, URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException ignored) {
        }
    }

    private void post(Runnable runnable) {
        if (callback != null) {
            mainHandler.post(runnable);
        }
    }

    /** The file as a request body that reports each whole percent written. */
    private final class ProgressBody extends RequestBody {
        private final UploadFileInfo info;
        private final File file;
        private final MediaType type;

        ProgressBody(UploadFileInfo info, File file, MediaType type) {
            this.info = info;
            this.file = file;
            this.type = type;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = file.length();
            long written = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, n);
                    written += n;
                    int percent = total == 0 ? 100 : (int) (written * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        final long done = written;
                        post(() -> callback.onUploadProgress(info, done, total));
                    }
                }
            }
        }
    }
}
