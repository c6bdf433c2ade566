// Stand-in for the Umeng analytics SDK (MobclickAgent): events and profile calls are dropped;
// they are only logged when UMConfigure logging is on.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum PageMode {
        AUTO,
        MANUAL,
        LEGACY_AUTO,
        LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        log("setPageCollectionMode " + mode);
    }

    public static void onProfileSignIn(String provider, String puid) {
        log("onProfileSignIn " + provider);
    }

    public static void onProfileSignOff() {
        log("onProfileSignOff");
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        log("onEventObject " + eventId + " " + map);
    }

    public static void onKillProcess(Context context) {
        log("onKillProcess");
    }

    private static void log(String message) {
        if (UMConfigure.isDebugLog()) {
            Log.d(TAG, message);
        }
    }
}
