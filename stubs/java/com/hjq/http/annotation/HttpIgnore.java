// Stand-in for EasyHttp (com.hjq.http), which no registry serves: marks a request field that is
// not sent as a parameter (e.g. an id the request puts into its path).
package com.hjq.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HttpIgnore {
}
