// Stand-in for EasyHttp's EasyConfig (com.hjq.http), which no registry serves: holds the
// OkHttpClient, the server address and the headers sent with every request.
//
// Set it up once (e.g. in Application.onCreate):
//     EasyConfig.with(okHttpClient)          // or EasyConfig.getInstance() for a default client
//         .setServer("https://host/api")     // IRequestApi.getApi() is appended to this as it is
//         .into();                           // makes this the config getInstance() returns
// Headers: EasyConfig.getInstance().addHeader("token", value). A header whose value is null or
// empty is not sent, so addHeader("token", "") clears the token.
package com.hjq.http;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    private volatile String mServer;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    /** A new config on the given client; call into() to put it in use. */
    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    /** The config in use; one on a default OkHttpClient (with no server) if into() was never called. */
    public static EasyConfig getInstance() {
        if (sConfig == null) {
            synchronized (EasyConfig.class) {
                if (sConfig == null) {
                    sConfig = new EasyConfig(new OkHttpClient());
                }
            }
        }
        return sConfig;
    }

    public EasyConfig setServer(String server) {
        mServer = server;
        return this;
    }

    public EasyConfig addHeader(String key, String value) {
        synchronized (mHeaders) {
            mHeaders.put(key, value);
        }
        return this;
    }

    /** Puts this config in use. */
    public void into() {
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public String getServer() {
        return mServer;
    }

    /** A copy of the headers that are sent (those with a non-empty value). */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        synchronized (mHeaders) {
            for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    headers.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return headers;
    }
}
