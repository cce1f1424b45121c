// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload), which no registry serves:
// what a successful upload returns: the response body of the upload address, if any.
package com.alibaba.sdk.android.vod.upload.model;

public class VodUploadResult {

    private final String responseBody;

    public VodUploadResult(String responseBody) {
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
