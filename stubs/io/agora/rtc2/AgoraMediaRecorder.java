// Stand-in for Agora RTC SDK 4.x io.agora.rtc2.AgoraMediaRecorder (local recording of a channel
// user's stream). Recording writes a plain file at storagePath (a placeholder, not playable video) and
// reports start (state 2), stop (state 3) or error (state -1) to the observer on the main thread.
package io.agora.rtc2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class AgoraMediaRecorder {
    public static final int RECORDER_STATE_ERROR = -1;
    public static final int RECORDER_STATE_START = 2;
    public static final int RECORDER_STATE_STOP = 3;

    public static class MediaRecorderConfiguration {
        public String storagePath;
        public int containerFormat;
        public int streamType;
        public int maxDurationMs;
        public int recorderInfoUpdateInterval;

        public MediaRecorderConfiguration(String storagePath, int containerFormat, int streamType,
                                          int maxDurationMs, int recorderInfoUpdateInterval) {
            this.storagePath = storagePath;
            this.containerFormat = containerFormat;
            this.streamType = streamType;
            this.maxDurationMs = maxDurationMs;
            this.recorderInfoUpdateInterval = recorderInfoUpdateInterval;
        }
    }

    public final RecorderStreamInfo streamInfo;
    public IMediaRecorderCallback observer;
    public boolean recording;
    public boolean released;
    private MediaRecorderConfiguration config;
    private long startedAt;
    private final Handler main = new Handler(Looper.getMainLooper());

    AgoraMediaRecorder(RecorderStreamInfo streamInfo) {
        this.streamInfo = streamInfo;
    }

    public int setMediaRecorderObserver(IMediaRecorderCallback callback) {
        this.observer = callback;
        return 0;
    }

    public int startRecording(MediaRecorderConfiguration configuration) {
        if (released || configuration == null || configuration.storagePath == null) {
            report(RECORDER_STATE_ERROR, 1);
            return -2;
        }
        // Only storagePath is acted on here: containerFormat, streamType, maxDurationMs and
        // recorderInfoUpdateInterval are kept but ignored, whereas the real recorder stops on its
        // own after maxDurationMs and reports recording info every recorderInfoUpdateInterval ms.
        config = configuration;
        startedAt = System.currentTimeMillis();
        try {
            File file = new File(configuration.storagePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            write(file, false, "stand-in recording of uid " + streamInfo.uid + " in channel "
                    + streamInfo.channelId + ", started " + startedAt + "\n");
        } catch (IOException e) {
            report(RECORDER_STATE_ERROR, 2);
            return -1;
        }
        recording = true;
        report(RECORDER_STATE_START, 0);
        return 0;
    }

    public int stopRecording() {
        if (!recording) {
            return 0;
        }
        recording = false;
        final File file = new File(config.storagePath);
        final int duration = (int) (System.currentTimeMillis() - startedAt);
        try {
            write(file, true, "stopped after " + duration + " ms\n");
        } catch (IOException e) {
            report(RECORDER_STATE_ERROR, 2);
            return -1;
        }
        // Recording info is reported once, after stopping, rather than periodically while
        // recording as the real SDK does.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    observer.onRecorderInfoUpdated(streamInfo.channelId, streamInfo.uid,
                            new RecorderInfo(file.getPath(), duration, (int) file.length()));
                }
            }
        });
        report(RECORDER_STATE_STOP, 0);
        return 0;
    }

    public void release() {
        stopRecording();
        released = true;
        observer = null;
    }

    private void report(final int state, final int error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    observer.onRecorderStateChanged(streamInfo.channelId, streamInfo.uid, state, error);
                }
            }
        });
    }

    private static void write(File file, boolean append, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
