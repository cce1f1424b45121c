// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which no registry serves:
// tells the app when the push channel connects or drops.
package com.alibaba.sdk.android.push;

public interface PushControlService {

    void setConnectionChangeListener(ConnectionChangeListener listener);

    interface ConnectionChangeListener {

        void onConnect();

        void onDisconnect(String code, String msg);
    }
}
