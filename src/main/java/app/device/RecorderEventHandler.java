/*
 * Receives media recorder callbacks, logs each state change, and acts on three states of the
 * DeviceSession passed as target. Those three states are an error, state 2 and state 3. They post
 * numbered BaseEventBean events on the default EventBus and keep the "del_video" JSON list of file
 * names in PrefStore. State 2 adds the current record file's name to that list. State 3 removes
 * the name and destroys the recorder. An error posts the error code and destroys the recorder.
 */
package app.device;

import com.alibaba.fastjson.JSON;

import design.toall.base.BaseEventBean;

import io.agora.rtc2.IMediaRecorderCallback;
import io.agora.rtc2.RecorderInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import app.log.DebugLog;
import filelog.LogManager;
import prefs.PrefStore;
import app.rtc.DeviceSession;

public final class RecorderEventHandler implements IMediaRecorderCallback {
    /**
     * Must be a DeviceSession, or the cast in onRecorderStateChanged throws ClassCastException.
     */
    public Object target;

    public RecorderEventHandler(Object target) {
        this.target = target;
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

        // Only -1, 2 and 3 trigger actions; any other state is just logged.
        if (state != -1) {
            if (state != 2) {
                if (state == 3) {
                    // The event is posted before the recorder is destroyed, so subscribers get
                    // 1005 with the file name first.
                    EventBus.getDefault().post(new BaseEventBean(1005, deviceSession.recordFile.getName()));
                    deviceSession.engine.destroyMediaRecorder(deviceSession.mediaRecorder);
                    String name = deviceSession.recordFile.getName();
                    String string = PrefStore.getInstance().preferences.getString("del_video", (String) null);
                    if (string != null) {
                        List arraylist = JSON.parseArray(string, String.class);
                        // The name is removed only once, and only if present; the list is written
                        // back only when it changed.
                        if (arraylist.contains(name)) {
                            arraylist.remove(name);
                            PrefStore.getInstance().put("del_video", JSON.toJSONString(arraylist));
                        }
                    }
                }
                return;
            }
            // Posts 1004 and then appends the name without checking for duplicates, so repeated
            // state 2 callbacks add it again.
            EventBus.getDefault().post(new BaseEventBean(1004, Boolean.TRUE));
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
            PrefStore.getInstance().put("del_video", JSON.toJSONString(arraylist2));
            return;
        }
        // Error path: event 1006 carries the error code, then the recorder is released.
        EventBus.getDefault().post(new BaseEventBean(1006, Integer.valueOf(error)));
        deviceSession.engine.destroyMediaRecorder(deviceSession.mediaRecorder);
    }
}
