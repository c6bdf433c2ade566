/*
 * Shows one download-progress popup tied to one Activity and updates it from any thread.
 * getInstance keeps a single shared instance and replaces it when a different Activity asks,
 * dismissing the old popup first. show builds the popup on first use, resets it to 0% and displays
 * it. setProgress and dimiss post their work to the UI thread through the same Activity.
 */
package com.elsavan.examination.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavan.examination.R;
import com.jess.arms.widget.CustomPopupWindow;

/**
 * 安装包下载进度弹框；同一个 Activity 取到的是同一个弹框
 */
public class CustomPopupWindowUtils {

    /**
     * Shared across the app; it keeps the Activity it was made for, so a call from a new Activity
     * replaces it.
     */
    private static CustomPopupWindowUtils instance;

    private final Activity activity;
    private CustomPopupWindow popupWindow;
    private ProgressBar pbDownload;
    private TextView tvProgress;

    private CustomPopupWindowUtils(Activity activity) {
        this.activity = activity;
    }

    public static synchronized CustomPopupWindowUtils getInstance(Activity activity) {
        // Compares by identity, not equals, so a recreated Activity gets a fresh instance.
        if (instance == null || instance.activity != activity) {
            if (instance != null) {
                instance.dimiss();
            }
            instance = new CustomPopupWindowUtils(activity);
        }
        return instance;
    }

    /**
     * 显示下载进度弹框（进度从 0 开始），不能点击外部关闭
     */
    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Views are built once per instance and reused later, which is why dimiss leaves the
            // popup field set.
            if (popupWindow == null) {
                View contentView = CustomPopupWindow.inflateView(activity, R.layout.layout_download_progress);
                pbDownload = contentView.findViewById(R.id.pbDownload);
                tvProgress = contentView.findViewById(R.id.tvDownloadProgress);
                popupWindow = CustomPopupWindow.builder()
                        .contentView(contentView)
                        .isOutsideTouch(false)
                        .customListener(view -> {
                        })
                        .build();
                popupWindow.setClippingEnabled(false);
                popupWindow.setFocusable(false);
            }
            // Resets to 0% even when the popup is already visible, so a second show restarts the
            // display.
            updateProgress(0);
            if (!popupWindow.isShowing()) {
                popupWindow.show();
            }
        });
    }

    /**
     * 更新进度（0-100），可在任意线程调用
     */
    public void setProgress(final int progress) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> updateProgress(progress));
    }

    private void updateProgress(int progress) {
        // Clamps into 0..100: 120 shows 100% and -5 shows 0%. Before show has built the views,
        // this does nothing.
        int value = Math.max(0, Math.min(100, progress));
        if (pbDownload != null) {
            pbDownload.setMax(100);
            pbDownload.setProgress(value);
        }
        if (tvProgress != null) {
            tvProgress.setText(value + "%");
        }
    }

    /**
     * 关闭弹框
     */
    public void dimiss() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
    }
}
