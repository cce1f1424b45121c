// Stand-in for EasyHttp (com.hjq.http), which no registry serves: receives a download's progress
// on the main thread: onStart, onProgress (percent), onComplete or onError, then onEnd.
package com.hjq.http.listener;

import java.io.File;

public interface OnDownloadListener {

    void onStart(File file);

    void onProgress(File file, int progress);

    void onComplete(File file);

    void onError(File file, Exception e);

    void onEnd(File file);
}
