/*
 * Subscriber of the old screens' Retrofit calls: each answer goes to onSuccees when its code is
 * 200 and to onCodeError otherwise. A refusal that comes with an HTTP error status and the
 * server's envelope (code, msg) goes to onCodeError too. Any other failed request (no connection,
 * an unreadable body) and an exception thrown by either method are logged.
 */
package com.telnera.net;

import android.util.Log;

import com.google.gson.Gson;
import com.telnera.bean.BaseEntity;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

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
    @SuppressWarnings("unchecked")
    public void onError(Throwable t) {
        if (t instanceof HttpException && ((HttpException) t).response() != null) {
            ResponseBody body = ((HttpException) t).response().errorBody();
            try {
                BaseEntity<T> refused = body == null ? null : new Gson().fromJson(body.string(), BaseEntity.class);
                if (refused != null && refused.getCode() != 0) {
                    onNext(refused);
                    return;
                }
            } catch (Exception e) {
                Log.e(TAG, "unreadable refusal", e);
            }
        }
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
