/*
 * Reads device state for a pre-exam hardware check: battery level, network presence and type,
 * camera facing, free RAM and free internal storage. Each method is a stateless static query
 * against Android system services. Most of them catch exceptions and fall back to 0, false or an
 * empty string instead of throwing. Network presence is delegated to NetWorkUtils.
 */
package com.elsavan.examination.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

/**
 * 设备状态：电量、网络、摄像头、内存、存储（考前硬件检测使用）
 */
public class MoblieUtils {

    /**
     * 当前电量百分比；取不到时为 0
     */
    public static int getBatteryCapacity(Context context) {
        try {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if (batteryManager != null) {
                // Negative readings are clamped to 0, the same value returned when the service is
                // missing or throws.
                return Math.max(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean IsNetWorkEnable(Context context) {
        return NetWorkUtils.IsNetWorkEnable(context);
    }

    /**
     * 网络类型："WIFI"、"2G"、"3G"、"4G"、"5G"；无网络为 ""，其他为 "UNKNOWN"
     */
    @SuppressWarnings("deprecation")
    public static String GetNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active network, or one not yet connected, yields the empty string. This is
            // distinct from "UNKNOWN", which means connected but unclassified.
            if (info == null || !info.isConnected()) {
                return "";
            }
            // Ethernet is reported as "WIFI", so callers treat wired and wireless LAN alike.
            if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return "WIFI";
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return "UNKNOWN";
            }
            // Cellular links are classed by radio subtype; e.g. NETWORK_TYPE_HSPAP falls through
            // to "3G" and NETWORK_TYPE_IWLAN to "4G".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default:
                    // Unlisted subtypes fall back on the subtype name, matched case-insensitively,
                    // so a reported "wcdma" still counts as 3G.
                    String subtypeName = info.getSubtypeName();
                    if ("TD-SCDMA".equalsIgnoreCase(subtypeName) || "WCDMA".equalsIgnoreCase(subtypeName)
                            || "CDMA2000".equalsIgnoreCase(subtypeName)) {
                        return "3G";
                    }
                    return "UNKNOWN";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, which therefore reads the same as no network.
        return "";
    }

    public static boolean hasBackFacingCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static boolean hasFrontFacingCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    @SuppressWarnings("deprecation")
    private static boolean hasCamera(int facing) {
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int count = Camera.getNumberOfCameras();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == facing) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 可用运行内存（字节）
     */
    public static long getAvailRAMMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Fills memoryInfo in place, and availMem is in bytes. Unlike the other queries,
        // exceptions here are not caught.
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * 内部存储可用空间（字节）
     */
    public static long getAvailableInternalMemorySize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // Both factors are long, so large volumes don't overflow int; e.g. 1,000,000 free
            // blocks of 4096 bytes give 4,096,000,000.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
