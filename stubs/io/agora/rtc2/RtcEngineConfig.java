// Stand-in for Agora RTC SDK 4.x io.agora.rtc2.RtcEngineConfig: the settings RtcEngine.create reads.
package io.agora.rtc2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RtcEngineConfig {

    public static class LogConfig {
        public String filePath;
        public int fileSizeInKB;
        public int level;
    }

    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
    public LogConfig mLogConfig;
    public List<String> mExtensionList = new ArrayList<>();
}
