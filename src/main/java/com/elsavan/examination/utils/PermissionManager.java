/*
 * Checks the camera permission and, when a permission is missing, shows a non-cancelable dialog
 * whose confirm button opens this app's system settings page.
 */
package com.elsavan.examination.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * 权限检查与引导用户去设置页开启权限
 */
public class PermissionManager {

    /**
     * 是否已授予摄像头权限
     */
    public static boolean checkCameraPermission(Context context) {
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 提示缺少权限，“去设置”打开本应用的设置页
     */
    public static void showPermissionDialog(final Context context, String msg) {
        // Skips a null context or a finishing Activity, since a dialog needs a live Activity
        // window to attach to.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("去设置", (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: URI scopes the settings screen to this app.
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    // NEW_TASK lets the intent start even when context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
