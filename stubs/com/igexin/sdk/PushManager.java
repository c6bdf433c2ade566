// Stand-in for the Getui push SDK (PushManager): initialize starts the app's push connection
// service (the PushService subclass its manifest declares), which issues the client id.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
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
        Log.d(TAG, "preInit");
    }

    public void initialize(Context context) {
        Class<?> service = PushService.declaredService(context, PushService.class);
        if (service == null) {
            Log.e(TAG, "no PushService declared in the manifest");
            return;
        }
        context.startService(new Intent(context, service));
    }
}
