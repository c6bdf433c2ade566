/*
 * Helpers that enable or disable a View, and that block repeated clicks by disabling a view and
 * re-enabling it after a delay posted to BackgroundTasks.
 */
package com.elsavan.examination.utils;

import android.view.View;

public class ViewUtils {

    /**
     * 设置view是否可用
     */
    public static void disableView(View view, boolean enable) {
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    /**
     * 防连点: 让view在一段时间内(milliseconds)不能连续点击
     */
    public static void disableViewForAWhile(final View view, int milliseconds) {
        view.setEnabled(false);
        BackgroundTasks.getInstance().postDelayed(() -> {
            if (view != null) {
                view.setEnabled(true);
            }
        }, milliseconds);
    }
}
