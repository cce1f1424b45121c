// Stand-in for EasyHttp (com.hjq.http), which no registry serves: lets a request choose how its
// parameters are sent in the body.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestType {

    BodyType getBodyType();
}
