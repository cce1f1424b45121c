// Stand-in for JPush (cn.jpush.android.api), which no registry serves: init and alias calls
// succeed; the registration id is a random id kept in the app's preferences (the same across
// launches). There is no push channel, so no message ever arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean sDebug;
    private static boolean sStopped;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        getRegistrationID(context);
        sStopped = false;
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    /** Accepted; the callback gets code 0 with the same alias and tags, on the main thread. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            MAIN.post(() -> callback.gotResult(0, alias, tags));
        }
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
        if (sDebug) {
            Log.d(TAG, "notification opened: " + msgId + " via " + whichPushSdk);
        }
    }
}
