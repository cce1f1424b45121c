/*
 * WebSocket client of the old main screen (MainUserActivity), over OkHttp's WebSocket. The screen
 * subclasses it to handle each text message in onMessage. connectBlocking opens the connection
 * and waits until it is open or has failed; close ends it.
 */
package com.telnera.net;

import java.net.URI;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class JWebSocketClient {

    private final URI uri;
    private WebSocket webSocket;

    public JWebSocketClient(URI uri) {
        this.uri = uri;
    }

    /** Called, on OkHttp's thread, with each text message from the server. */
    public void onMessage(String message) {
    }

    /** Connects and waits for the outcome; true when the connection opened. */
    public boolean connectBlocking() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        final boolean[] opened = {false};
        Request request = new Request.Builder().url(uri.toString()).build();
        webSocket = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                opened[0] = true;
                latch.countDown();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JWebSocketClient.this.onMessage(text);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                latch.countDown();
            }
        });
        latch.await();
        return opened[0];
    }

    public void close() {
        if (webSocket != null) {
            webSocket.close(1000, null);
        }
    }
}
