// Stand-in for EasyHttp (com.hjq.http), which no registry serves: ties a call to its lifecycle
// owner. Used on the main thread only: watch() starts watching, alive() tells whether results may
// still be delivered, done() stops watching. When the owner is destroyed the call is cancelled.
package com.hjq.http.request;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import okhttp3.Call;

final class CallLifecycle implements LifecycleEventObserver {

    private final LifecycleOwner mOwner;
    private final Call mCall;

    CallLifecycle(LifecycleOwner owner, Call call) {
        mOwner = owner;
        mCall = call;
    }

    /** Starts watching the owner; false (and the call cancelled) if it is already destroyed. */
    boolean watch() {
        if (!alive()) {
            mCall.cancel();
            return false;
        }
        mOwner.getLifecycle().addObserver(this);
        return true;
    }

    boolean alive() {
        return alive(mOwner);
    }

    static boolean alive(LifecycleOwner owner) {
        return owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    void done() {
        if (mOwner != null) {
            mOwner.getLifecycle().removeObserver(this);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            mCall.cancel();
            source.getLifecycle().removeObserver(this);
        }
    }
}
