// Stand-in for EasyHttp (com.hjq.http), which no registry serves: a POST request (see HttpRequest).
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.model.HttpMethod;

public final class PostRequest extends HttpRequest<PostRequest> {

    public PostRequest(LifecycleOwner owner) {
        super(owner, HttpMethod.POST);
    }
}
