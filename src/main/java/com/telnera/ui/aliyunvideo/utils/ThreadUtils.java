package com.telnera.ui.aliyunvideo.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    /** Runs task on a background thread. */
    public static void runOnSubThread(Runnable task) {
        WORKERS.execute(task);
    }

    /** Runs task on the main thread: at once when already there, else posted to it. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
