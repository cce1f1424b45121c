/*
 * Subscriber of the old screens' Retrofit calls: each answer goes to onSuccees when its code is
 * 200 and to onCodeError otherwise. A failed request (no connection, an HTTP error status, an
 * unreadable body) and an exception thrown by either method are logged.
 */
package com.telnera.net;

import android.util.Log;

import com.telnera.bean.BaseEntity;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

public abstract class BaseSubscriber<T> implements FlowableSubscriber<BaseEntity<T>> {

    private static final String TAG = "BaseSubscriber";

    @Override
    public void onSubscribe(Subscription s) {
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(BaseEntity<T> entity) {
        try {
            if (entity.isSuccess()) {
                onSuccees(entity);
            } else {
                onCodeError(entity);
            }
        } catch (Exception e) {
            Log.e(TAG, "handling the answer failed", e);
        }
    }

    @Override
    public void onError(Throwable t) {
        Log.e(TAG, "request failed", t);
    }

    @Override
    public void onComplete() {
    }

    /** The answer of a call that succeeded (code 200). */
    protected abstract void onSuccees(BaseEntity<T> t) throws Exception;

    /** The answer of a call the server refused with another code; t.getMsg() says why. */
    protected abstract void onCodeError(BaseEntity<T> t) throws Exception;
}
