// Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves:
// the SDK entry point. There is no native engine to register; the calls are accepted and kept.
package com.aliyun.svideosdk;

import android.content.Context;

public class AlivcSdkCore {

    public enum AlivcLogLevel {
        AlivcLogDebug
    }

    public enum AlivcDebugLoggerLevel {
        AlivcDLAll
    }

    private static Context sContext;
    private static AlivcLogLevel sLogLevel;
    private static AlivcDebugLoggerLevel sDebugLoggerLevel;

    public static void register(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static void setLogLevel(AlivcLogLevel level) {
        sLogLevel = level;
    }

    public static void setDebugLoggerLevel(AlivcDebugLoggerLevel level) {
        sDebugLoggerLevel = level;
    }
}
