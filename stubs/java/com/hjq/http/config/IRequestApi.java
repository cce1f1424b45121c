// Stand-in for EasyHttp (com.hjq.http), which no registry serves: a request description; its
// non-@HttpIgnore fields are the request's parameters.
package com.hjq.http.config;

public interface IRequestApi {

    /** The path, appended as it is to the server address set in EasyConfig. */
    String getApi();
}
