package com.melsatix.remotetea.ui.utils;

/**
 * 把秒数拆成分和秒，如 75 秒为 1 分 15 秒
 */
public class VoiceTimeUtils {

    public long mSpanMinute;
    public long mSpanSecond;

    private VoiceTimeUtils(long minute, long second) {
        this.mSpanMinute = minute;
        this.mSpanSecond = second;
    }

    public static VoiceTimeUtils timeSpanSecond(long seconds) {
        // Minutes are not capped: 3,700 seconds gives 61 minutes and 40 seconds.
        return new VoiceTimeUtils(seconds / 60, seconds % 60);
    }
}
