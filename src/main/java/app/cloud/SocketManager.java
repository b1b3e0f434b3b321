package app.cloud;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The app's one WebSocket connection (OkHttp). When it opens, the listener sends what it has
 * pending.
 */
public final class SocketManager {

    private static SocketManager instance;

    public WebSocket client;

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    public void connect(String url, final Listener listener) {
        disconnect();
        client = new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                listener.sendPendingData();
            }
        });
    }

    public void disconnect() {
        if (client != null) {
            client.close(1000, null);
            client = null;
        }
    }

    public interface Listener {
        void sendPendingData();
    }
}
