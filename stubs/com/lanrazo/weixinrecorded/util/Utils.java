// Stand-in for the utilities of the WeiXinRecorded module (com.lanrazo.weixinrecorded.util).
package com.lanrazo.weixinrecorded.util;

import java.util.Locale;

public class Utils {
    private Utils() {
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String formatSecondTime(long seconds) {
        long s = Math.max(seconds, 0);
        long hours = s / 3600;
        long minutes = (s % 3600) / 60;
        long secs = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
