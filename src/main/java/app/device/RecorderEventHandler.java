package app.device;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xiaomi.push.service.XMPushService;

import design.toall.base.BaseEventBean;

import io.agora.rtc2.IMediaRecorderCallback;
import io.agora.rtc2.RecorderInfo;

import java.util.ArrayList;
import java.util.List;

import bus.EventBus;
import config.ConfigManager;
import debug.DebugLog;
import filelog.LogManager;
import prefs.PrefStore;
import recording.DeviceSession;
import app.log.BaseLog;
import app.log.EventLog;
import app.log.PerfLog;
import app.task.PerfUploadRunnable;
import app.task.TaskRunnable;

public final class RecorderEventHandler implements PushListener, PushCallback, IMediaRecorderCallback {
    public static volatile RecorderEventHandler instance;

    public Object target;

    public RecorderEventHandler() {
    }

    public RecorderEventHandler(Object target) {
        this.target = target;
    }

    public static RecorderEventHandler getInstance(Context context) {
        RecorderEventHandler recorderEventHandler = instance;
        if (recorderEventHandler == null) {
            synchronized (RecorderEventHandler.class) {
                recorderEventHandler = instance;
                if (recorderEventHandler == null) {
                    RecorderEventHandler created = new RecorderEventHandler();
                    created.target = context;
                    recorderEventHandler = created;
                    instance = created;
                }
            }
        }
        return recorderEventHandler;
    }

    public void handleIntent(int eventId, String source, Intent intent) {
        if (intent == null) {
            return;
        }
        recordEvent(System.currentTimeMillis(), source, EventTypes.getTypeName(intent.getIntExtra("eventMessageType", -1)), intent.getStringExtra("messageId"), null, eventId);
    }

    @Override
    public void onReceiveMessage(PushPacketEvent event) {
        XMPushService xMPushService = (XMPushService) this.target;
        if (event != null && event.packet.channel == 0 && "PING".equals(event.packet.command)) {
            if (!ConnectivityChecker.isConnected(xMPushService)) {
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            boolean networkConnected = NetworkUtils.isNetworkConnected(xMPushService);
            JobScheduler.getInstance(xMPushService).schedule(new PingTask(xMPushService, currentTimeMillis, networkConnected), 0);
            return;
        }
        if (ConnectivityChecker.isConnected(xMPushService)) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean networkConnected = NetworkUtils.isNetworkConnected(xMPushService);
            JobScheduler.getInstance(xMPushService).schedule(new PushTask(xMPushService, currentTimeMillis, networkConnected, 0), 0);
        }
    }

    @Override
    public void onReceiveCommand(ConnectionEvent event) {
        XMPushService xMPushService = (XMPushService) this.target;
        if (ConnectivityChecker.isConnected(xMPushService)) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean networkConnected = NetworkUtils.isNetworkConnected(xMPushService);
            JobScheduler.getInstance(xMPushService).schedule(new PushTask(xMPushService, currentTimeMillis, networkConnected, 0), 0);
        }
    }

    public void logEvent(int eventId, String source, String eventType, String messageId, String content) {
        recordEvent(System.currentTimeMillis(), source, eventType, messageId, content, eventId);
    }

    public void logEventWithCode(String source, String eventType, String messageId, String content) {
        recordEvent(System.currentTimeMillis(), source, eventType, messageId, content, 5002);
    }

    public void logIntentEvent(String source, String content, Intent intent) {
        if (intent == null) {
            return;
        }
        recordEvent(System.currentTimeMillis(), source, EventTypes.getTypeName(intent.getIntExtra("eventMessageType", -1)), intent.getStringExtra("messageId"), content, 5001);
    }

    public void logEventDefault(String source, String eventType, String messageId, String content) {
        recordEvent(System.currentTimeMillis(), source, eventType, messageId, content, 5001);
    }

    public void recordEvent(long eventTime, String source, String eventType, String messageId, String content, int eventId) {
        if ((!TextUtils.isEmpty(eventType)) && (!TextUtils.isEmpty(messageId))) {
            EventLog eventLog = new EventLog();
            eventLog.category = 1000;
            eventLog.subCategory = 1001;
            eventLog.eventType = eventType;
            eventLog.messageId = messageId;
            eventLog.eventId = eventId;
            eventLog.eventTime = eventTime;
            eventLog.content = content;
            eventLog.source = source;
            eventLog.version = "5_9_9-C";
            dispatchEvent(eventLog);
        }
    }

    public void dispatchEvent(BaseLog log) {
        Context context = (Context) this.target;
        if (log instanceof PerfLog) {
            PerfLog perfLog = (PerfLog) log;
            ConfigManager configManager = ConfigManager.getInstance(context);
            if (configManager.getConfig().perfUploadEnabled) {
                configManager.executor.execute(new TaskRunnable(configManager, 3, perfLog));
            }
        } else if (log instanceof EventLog) {
            EventLog eventLog = (EventLog) log;
            ConfigManager configManager = ConfigManager.getInstance(context);
            if (configManager.getConfig().eventUploadEnabled) {
                configManager.executor.execute(new PerfUploadRunnable(configManager, 1, eventLog));
            }
        }
    }

    @Override
    public void onRecorderInfoUpdated(String channelId, int uid, RecorderInfo recorderInfo) {
    }

    @Override
    public void onRecorderStateChanged(String channelId, int uid, int state, int error) {
        DeviceSession deviceSession = (DeviceSession) this.target;
        DebugLog.log("录制状态发生改变回调。");
        DebugLog.log("channelId = " + channelId + " ; uid = " + uid + "; state = " + state + " ; error = " + error);
        //添加日志
        LogManager.getInstance().write("/agora/", "onRecorderStateChanged ===>channelId = " + channelId + " ; uid = " + uid + "; state = " + state + " ; error = " + error);

        if (state != -1) {
            if (state != 2) {
                if (state == 3) {
                    EventBus.getInstance().post(new BaseEventBean(1005, deviceSession.recordFile.getName()));
                    deviceSession.rtcEngine.destroyMediaRecorder(deviceSession.mediaRecorder);
                    String name = deviceSession.recordFile.getName();
                    String string = PrefStore.getInstance().preferences.getString("del_video", (String) null);
                    if (string != null) {
                        List arraylist = JSON.parseArray(string, String.class);
                        if (arraylist.contains(name)) {
                            arraylist.remove(name);
                            PrefStore.getInstance().putString("del_video", JSON.toJSONString(arraylist));
                        }
                    }
                }
                return;
            }
            EventBus.getInstance().post(new BaseEventBean(1004, Boolean.TRUE));
            String name2 = deviceSession.recordFile.getName();
            String string2 = PrefStore.getInstance().preferences.getString("del_video", null);
            List arraylist2;
            if (string2 == null) {
                arraylist2 = new ArrayList();
            } else {
                arraylist2 = JSON.parseArray(string2, String.class);
            }
            arraylist2.add(name2);
            //保存
            PrefStore.getInstance().putString("del_video", JSON.toJSONString(arraylist2));
            return;
        }
        EventBus.getInstance().post(new BaseEventBean(1006, Integer.valueOf(error)));
        deviceSession.rtcEngine.destroyMediaRecorder(deviceSession.mediaRecorder);
    }
}
