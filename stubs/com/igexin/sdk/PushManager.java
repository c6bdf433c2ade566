// Stand-in for the Getui push SDK (PushManager): no network. initialize() issues this install a
// client id (kept in the stand-in's own preferences) and hands it, as the SDK does once registered,
// to the app's GTIntentService declared with the action "com.igexin.sdk.action.service.message".
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final String ACTION_MESSAGE = "com.igexin.sdk.action.service.message";
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
        Log.d(TAG, "preInit (push stand-in)");
    }

    public void initialize(Context context) {
        final Context app = context.getApplicationContext();
        SharedPreferences sp = app.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        final String clientId = cid;
        Intent intent = new Intent(ACTION_MESSAGE).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(intent, 0)) {
            try {
                Object service = Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
                if (service instanceof GTIntentService) {
                    // delivered off the caller's thread, as the SDK's service thread does
                    new Thread(() -> ((GTIntentService) service).onReceiveClientId(app, clientId), "getui-stand-in").start();
                }
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "push service " + info.serviceInfo.name + ": " + e);
            }
        }
    }
}
