// Stand-in for Agora RTC SDK 4.x io.agora.rtc2.video.VideoCanvas: the view a user's video is shown in.
package io.agora.rtc2.video;

import android.view.View;

/**
 * Only three fields; the SDK class also has mirrorMode.
 */
public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
