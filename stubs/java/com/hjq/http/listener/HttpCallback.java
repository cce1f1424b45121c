// Stand-in for EasyHttp (com.hjq.http), which no registry serves: a listener that passes every
// event on to another listener (usually the screen, which shows and hides its loading dialog);
// subclasses override what they handle. The response type is this class's type argument.
package com.hjq.http.listener;

import okhttp3.Call;

@SuppressWarnings({"rawtypes", "unchecked"})
public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener mListener;
    private final boolean mShowLoading;

    public HttpCallback(OnHttpListener<?> listener) {
        this(listener, true);
    }

    /** showLoading false: the listener's onStart/onEnd (its loading dialog) are not called. */
    public HttpCallback(OnHttpListener<?> listener, boolean showLoading) {
        mListener = listener;
        mShowLoading = showLoading;
    }

    @Override
    public void onStart(Call call) {
        if (mListener != null && mShowLoading) {
            mListener.onStart(call);
        }
    }

    @Override
    public void onSucceed(T result) {
        if (mListener != null) {
            mListener.onSucceed(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (mListener != null) {
            mListener.onFail(e);
        }
    }

    @Override
    public void onEnd(Call call) {
        if (mListener != null && mShowLoading) {
            mListener.onEnd(call);
        }
    }
}
