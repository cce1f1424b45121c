// Stand-in for EasyHttp (com.hjq.http), which no registry serves: how a request's fields go in
// the body (FORM is what a request gets when it does not say).
package com.hjq.http.model;

public enum BodyType {
    FORM,
    JSON
}
