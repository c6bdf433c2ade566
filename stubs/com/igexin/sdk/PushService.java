// Stand-in for the Getui push SDK (PushService): the push connection. There is no push server;
// on its first start it issues this install's client id (kept in its own preferences) and hands it
// to the app's GTIntentService (the subclass the manifest declares). An intent with ACTION_TRANSMIT
// is a pass-through message arriving on the connection; it is handed on the same way.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.util.Log;

import java.util.UUID;

public class PushService extends Service {
    public static final String ACTION_TRANSMIT = "com.igexin.sdk.action.TRANSMIT";
    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_MESSAGE_ID = "messageid";
    public static final String EXTRA_PAYLOAD = "payload";
    static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    static final String EXTRA_CLIENT_ID = "clientid";

    private boolean clientIdSent;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Class<?> receiver = declaredService(this, GTIntentService.class);
        if (receiver == null) {
            Log.e("PushService", "no GTIntentService declared in the manifest");
            return START_NOT_STICKY;
        }
        if (!clientIdSent) {
            clientIdSent = true;
            startService(new Intent(this, receiver).setAction(ACTION_CLIENT_ID).putExtra(EXTRA_CLIENT_ID, clientId()));
        }
        if (intent != null && ACTION_TRANSMIT.equals(intent.getAction())) {
            startService(new Intent(intent).setClass(this, receiver));
        }
        return START_STICKY;
    }

    private String clientId() {
        SharedPreferences sp = getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String cid = sp.getString(EXTRA_CLIENT_ID, null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(EXTRA_CLIENT_ID, cid).apply();
        }
        return cid;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The app's service of the given kind, as its manifest declares it, or null. */
    static Class<?> declaredService(Context context, Class<?> kind) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo s : info.services) {
                    Class<?> c = Class.forName(s.name);
                    if (kind.isAssignableFrom(c) && c != kind) {
                        return c;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            Log.e("PushService", "services of " + context.getPackageName(), e);
        }
        return null;
    }
}
