/*
 * The app's Application (the manifest names it). At start it sets what the rest of the code
 * expects before any screen runs: CommonConfig.mApp (MMKVUtil and AppConfig read through it),
 * the ActivityManager that tracks the live activities, DialogX, the toasts, EasyHttp's server
 * address and token header. It holds the WeChat API the old screens read (MyApplication.api),
 * which HRBaseActivity creates on first use. Push, map and WeChat SDKs are started by the screens
 * (SplashActivity, MainActivity, HRBaseActivity), not here.
 *
 * Server address: the Java system property "telnera.server" (runs and tests point it at this
 * machine, e.g. -Dtelnera.server=http://127.0.0.1:8080/api); without it, DEFAULT_SERVER, the
 * address the code names (BaseConfig.BASE_URL). EasyHttp drops its trailing "/", since the request
 * paths start with "/"; a trailing "/" on the property is dropped too.
 * CommonConfig.HUOYI_RESOURCE_URL, the prefix of relative resource paths, is the same address
 * with a trailing "/".
 */
package com.telnera;

import android.app.Application;

import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.DialogX;
import com.telnera.config.BaseConfig;
import com.telnera.manager.ActivityManager;
import com.telnera.other.CommonConfig;
import com.telnera.utils.MMKVUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /** Name of the system property that overrides the server address. */
    public static final String SERVER_PROPERTY = "telnera.server";

    /** Server address used when the property is not set. */
    public static final String DEFAULT_SERVER = BaseConfig.BASE_URL;

    /**
     * WeChat API the old screens pay through. HRBaseActivity creates and registers it when it is
     * still null; it is not made here because the served WeChat SDK classes fail bytecode
     * verification under Robolectric.
     */
    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        CommonConfig.INSTANCE.setMApp(this);
        ActivityManager.Companion.getInstance().init(this);
        DialogX.init(this);
        ToastUtils.init(this);

        String server = getServer();
        CommonConfig.INSTANCE.setHUOYI_RESOURCE_URL(server + "/");
        EasyConfig config = EasyConfig.with(new OkHttpClient()).setServer(server);
        // The token header of a saved login; login and account switches replace it later.
        if (MMKVUtil.getBoolean("IS_LOGIN", false)) {
            config.addHeader("token", MMKVUtil.getString("TOKEN", ""));
        }
        config.into();
    }

    /** The server address: the telnera.server system property, else DEFAULT_SERVER. */
    private static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }
}
