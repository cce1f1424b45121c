// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which no registry serves:
// hands out the push service. register succeeds with a device id (a random id kept in the app's
// preferences, so it stays the same across launches) and then reports the channel connected;
// bind/unbind succeed. All answers are posted to the main thread. No message ever arrives.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.PushControlService;

import java.util.UUID;

import anet.channel.util.Utils;

public class PushServiceFactory {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Service SERVICE = new Service();

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    public static PushControlService getPushControlService() {
        return SERVICE;
    }

    private static final class Service implements CloudPushService, PushControlService {

        private String deviceId;
        private String account;
        private Class<? extends AliyunMessageIntentService> serviceClass;
        private ConnectionChangeListener connectionListener;

        @Override
        public void register(Context context, CommonCallback callback) {
            if (context != null) {
                Utils.context = context.getApplicationContext();
                SharedPreferences prefs = context.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
                String id = prefs.getString("device_id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString("device_id", id).apply();
                }
                deviceId = id;
            }
            MAIN.post(() -> {
                if (deviceId == null) {
                    if (callback != null) {
                        callback.onFailed("NoContext", "register needs a context");
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess("success");
                }
                if (connectionListener != null) {
                    connectionListener.onConnect();
                }
            });
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass) {
            // The class is only stored and nothing in this stub ever starts it, whereas in Aliyun
            // push the set service receives the delivered notifications and messages.
            this.serviceClass = serviceClass;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            this.account = account;
            succeed(callback);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            account = null;
            succeed(callback);
        }

        @Override
        public void setConnectionChangeListener(ConnectionChangeListener listener) {
            connectionListener = listener;
        }

        private static void succeed(CommonCallback callback) {
            if (callback != null) {
                MAIN.post(() -> callback.onSuccess("success"));
            }
        }
    }
}
