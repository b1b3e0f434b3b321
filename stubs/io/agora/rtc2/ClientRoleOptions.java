// Stand-in for Agora RTC SDK 4.x io.agora.rtc2.ClientRoleOptions (audience latency level).
package io.agora.rtc2;

public class ClientRoleOptions {
    public int audienceLatencyLevel;
}
