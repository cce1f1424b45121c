// Stand-in for EasyHttp (com.hjq.http), which no registry serves: a DELETE request (see HttpRequest).
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.model.HttpMethod;

public final class DeleteRequest extends HttpRequest<DeleteRequest> {

    public DeleteRequest(LifecycleOwner owner) {
        super(owner, HttpMethod.DELETE);
    }
}
