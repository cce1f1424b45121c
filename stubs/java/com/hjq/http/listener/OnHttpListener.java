// Stand-in for EasyHttp (com.hjq.http), which no registry serves: receives a request's outcome on
// the main thread: onStart, then onSucceed or onFail, then onEnd (nothing once the request's
// lifecycle owner is destroyed). T is the type the response JSON is parsed into.
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    default void onStart(Call call) {
    }

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {
    }
}
