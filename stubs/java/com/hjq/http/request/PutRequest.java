// Stand-in for EasyHttp (com.hjq.http), which no registry serves: a PUT request (see HttpRequest).
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.model.HttpMethod;

public final class PutRequest extends HttpRequest<PutRequest> {

    public PutRequest(LifecycleOwner owner) {
        super(owner, HttpMethod.PUT);
    }
}
