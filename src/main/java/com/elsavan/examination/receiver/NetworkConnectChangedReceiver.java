/*
 * Logs network changes. Wi-Fi state broadcasts log the raw state number. Connectivity broadcasts
 * log "连上" for a Wi-Fi or mobile network that is both connected and available. Every other state,
 * for any network type, logs "断开". Nothing else is done with either broadcast.
 */
package com.elsavan.examination.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import timber.log.Timber;

/**
 * 有网络变化的时候，执行此广播
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Without the extra the default is 0, the same value as
            // WifiManager.WIFI_STATE_DISABLING.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo mobNetInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // When the broadcast has no NetworkInfo, nothing is logged.
            if (mobNetInfo != null) {
                // 网络是否已经连接
                if (NetworkInfo.State.CONNECTED == mobNetInfo.getState() && mobNetInfo.isAvailable()) {
                    // 连接上的网络类型
                    if (mobNetInfo.getType() == ConnectivityManager.TYPE_WIFI || mobNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Timber.i(getConnectionType(mobNetInfo.getType()) + "连上");
                    }
                }else {
                    // This branch covers any state other than CONNECTED, and a connected network
                    // that is not available. For a type other than Wi-Fi or mobile, the label is
                    // empty and only "断开" is logged.
                    Timber.i(getConnectionType(mobNetInfo.getType()) + "断开");
                }
            }
        }

    }

    /**
     * 获取网络类别
     */
    private String getConnectionType(int type) {
        // Network types other than mobile and Wi-Fi return the empty string.
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "4G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }
}
