/*
 * Thread switch of the old screens' Retrofit calls: the request runs on the IO scheduler and the
 * answer is delivered on Android's main thread.
 */
package com.telnera.utils;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TransformerUtil {

    public static <T> FlowableTransformer<T, T> setFlowableThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
