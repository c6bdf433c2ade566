package com.elsavan.examination.utils;

/**
 * 防止快速重复点击
 */
public class ClickUtils {

    /**
     * 两次点击的最小间隔（毫秒）
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime;

    /**
     * 距上一次有效点击不足 MIN_CLICK_DELAY_TIME 时返回 true；否则记下本次点击并返回 false
     */
    public static synchronized boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME && curClickTime >= lastClickTime) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }
}
