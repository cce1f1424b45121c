/*
 * The Retrofit client of the old screens: getInstence().API() is the net.APIFunction interface,
 * with Gson for the bodies and RxJava 2 Flowables for the calls. It talks to the same server as
 * EasyHttp (the "telnera.server" system property, else MyApplication.DEFAULT_SERVER) and sends
 * the same "token" header: the old screens' login (BaseConfig.TOKEN) or, without one, the saved
 * login of the current screens (MMKV "TOKEN" when "IS_LOGIN"). The header is read for every
 * request, so logging in or out takes effect at once.
 */
package com.telnera.net;

import com.telnera.MyApplication;
import com.telnera.config.BaseConfig;
import com.telnera.utils.MMKVUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    private static volatile RetrofitFactory instance;

    private final APIFunction api;

    private RetrofitFactory() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(BaseConfig.HTTP_CONN_TIME, TimeUnit.SECONDS)
                .readTimeout(BaseConfig.HTTP_READ_TIME, TimeUnit.SECONDS)
                .writeTimeout(BaseConfig.HTTP_WRITE_TIME, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    String token = token();
                    if (!token.isEmpty()) {
                        request.header("token", token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        api = new Retrofit.Builder()
                .baseUrl(server())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(APIFunction.class);
    }

    public static RetrofitFactory getInstence() {
        if (instance == null) {
            synchronized (RetrofitFactory.class) {
                if (instance == null) {
                    instance = new RetrofitFactory();
                }
            }
        }
        return instance;
    }

    public APIFunction API() {
        return api;
    }

    /** The server address with the trailing "/" Retrofit's relative paths need. */
    private static String server() {
        String server = System.getProperty(MyApplication.SERVER_PROPERTY, MyApplication.DEFAULT_SERVER);
        return server.endsWith("/") ? server : server + "/";
    }

    private static String token() {
        if (BaseConfig.TOKEN != null && !BaseConfig.TOKEN.isEmpty()) {
            return BaseConfig.TOKEN;
        }
        if (MMKVUtil.getBoolean("IS_LOGIN", false)) {
            return MMKVUtil.getString("TOKEN", "");
        }
        return "";
    }
}
