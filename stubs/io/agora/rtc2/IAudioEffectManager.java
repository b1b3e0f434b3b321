// Stand-in for Agora RTC SDK 4.x io.agora.rtc2.IAudioEffectManager: keeps which effects were
// started (nothing is played).
package io.agora.rtc2;

import java.util.HashMap;
import java.util.Map;

public class IAudioEffectManager {
    /** Effects started: sound id -> file path or URL. */
    public final Map<Integer, String> playing = new HashMap<>();

    /**
     * Every argument but soundId and filePath is ignored.
     */
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain,
                          boolean publish, int startPos) {
        playing.put(soundId, filePath);
        return 0;
    }
}
