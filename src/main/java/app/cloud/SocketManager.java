/*
 * Keeps one WebSocket open at a time and turns the server's pushed JSON messages into EventBus
 * events. connect closes any earlier socket before opening a new one, and when the socket opens it
 * asks the listener to send what it holds. Each recognised message is posted as a BaseEventBean
 * carrying its type and a payload chosen by that type, and other types are dropped.
 */
package app.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import design.toall.ataseye.bean.WebMsg;
import design.toall.base.BaseEventBean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one WebSocket connection (OkHttp). When it opens, the listener sends what it has
 * pending. The server pushes the state of the devices named to it, each message naming its event
 * in "type": 409 Wi-Fi, battery and charging (WebMsg), 508 the SD card state (sdOpen), 513 / 4391 /
 * 439 the device in error / offline / online again (its deviceNo).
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
        // Closing first means client never holds more than one socket.
        disconnect();
        client = new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // Runs on an OkHttp thread, not the main thread, as do the message callbacks
                // below.
                listener.sendPendingData();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JSONObject message = JSON.parseObject(text);
                // getIntValue gives 0 when type is absent, which matches no branch, so such
                // messages are ignored. Subscribers get the events on this socket thread unless
                // their EventBus thread mode says otherwise.
                int type = message.getIntValue("type");
                if (type == 409) {
                    EventBus.getDefault().post(new BaseEventBean<>(type, message.toJavaObject(WebMsg.class)));
                } else if (type == 508) {
                    EventBus.getDefault().post(new BaseEventBean<>(type, message.getIntValue("sdOpen")));
                } else if (type == 513 || type == 4391 || type == 439) {
                    EventBus.getDefault().post(new BaseEventBean<>(type, message.getString("deviceNo")));
                }
            }
        });
    }

    public void disconnect() {
        if (client != null) {
            // 1000 is the WebSocket normal-closure status; client is cleared so a second
            // disconnect does nothing.
            client.close(1000, null);
            client = null;
        }
    }

    public interface Listener {
        void sendPendingData();
    }
}
