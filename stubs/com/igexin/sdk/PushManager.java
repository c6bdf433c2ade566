// Stand-in for the Getui push SDK (PushManager): no network, no client id is ever issued.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
        Log.d(TAG, "preInit (push stand-in, nothing is registered)");
    }

    public void initialize(Context context) {
        Log.d(TAG, "initialize (push stand-in, nothing is registered)");
    }
}
