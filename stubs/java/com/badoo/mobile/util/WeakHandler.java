// Stand-in for android-weak-handler's WeakHandler (com.badoo.mobile.util), which no registry
// serves: a main-thread Handler that hands messages to a Handler.Callback; the Handler itself
// holds the callback only weakly, so queued messages do not keep an activity alive.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler {

    /** Kept here so it lives as long as this WeakHandler. */
    private final Handler.Callback mCallback;
    private final Handler mHandler;

    public WeakHandler(Handler.Callback callback) {
        mCallback = callback;
        mHandler = new CallbackHandler(new WeakReference<>(callback));
    }

    public final void removeCallbacksAndMessages(Object token) {
        mHandler.removeCallbacksAndMessages(token);
    }

    private static final class CallbackHandler extends Handler {

        private final WeakReference<Handler.Callback> mCallback;

        CallbackHandler(WeakReference<Handler.Callback> callback) {
            super(Looper.getMainLooper());
            mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback callback = mCallback.get();
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
