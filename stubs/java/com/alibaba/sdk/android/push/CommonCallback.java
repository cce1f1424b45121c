// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which no registry serves:
// the answer to a push service call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
