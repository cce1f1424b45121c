/*
 * Pairs an SSL socket factory with an X509 trust manager in public fields.
 */
package com.telnera.bean;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class SSLParams {
    public SSLSocketFactory sSLSocketFactory;
    public X509TrustManager trustManager;


}
