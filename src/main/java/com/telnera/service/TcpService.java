/*
 * Bound service that holds the old main screen's WebSocket client. Binding returns a
 * JWebSocketClientBinder whose getService gives this service; the screen reads and replaces
 * client. The client is closed when the service is destroyed.
 */
package com.telnera.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.telnera.net.JWebSocketClient;

public class TcpService extends Service {

    public JWebSocketClient client;

    private final JWebSocketClientBinder binder = new JWebSocketClientBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (client != null) {
            client.close();
        }
        super.onDestroy();
    }

    public class JWebSocketClientBinder extends Binder {
        public TcpService getService() {
            return TcpService.this;
        }
    }
}
