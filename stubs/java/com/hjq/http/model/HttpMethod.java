// Stand-in for EasyHttp (com.hjq.http), which no registry serves: the HTTP methods the requests use.
package com.hjq.http.model;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
