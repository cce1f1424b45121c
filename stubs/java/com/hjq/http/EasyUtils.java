// Stand-in for EasyHttp's EasyUtils (com.hjq.http), which no registry serves: runs code on the
// main thread.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

public final class EasyUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private EasyUtils() {
    }

    /** Posts the runnable to the main thread (always queued, so posts keep their order). */
    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    /** Posts the runnable to the main thread after delayMillis. */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
