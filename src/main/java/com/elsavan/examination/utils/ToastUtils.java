/*
 * Shows custom toasts built from one layout, keeping a single static Toast so that each new toast
 * cancels the one still showing. create inflates the view and sets which of the title, message and
 * notice icon are visible. The public show methods then set position and length and display it.
 */
package com.elsavan.examination.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavan.examination.R;
import com.elsavan.examination.configs.applyOptions.AppLifecyclesImpl;

/**
 * @描述: 自定义Toast
 */
public class ToastUtils {

    private static Toast toast;


    /**
     * Needs AppLifecyclesImpl.appContext to be set before use. A null title or message is shown as
     * empty text. Duration starts short, and callers may override it.
     */
    private static void create(int tvTitleVisible, int tvMsgVisible, int noticeVisible, String title, String msg) {
        if (toast != null)
            toast.cancel();

        Context appContext = AppLifecyclesImpl.appContext;
        LayoutInflater inflater = LayoutInflater.from(appContext);
        View toastView = inflater.inflate(R.layout.view_toast_layout, null);
        toastView.findViewById(R.id.iv_notice).setVisibility(noticeVisible);
        TextView tvTitle = toastView.findViewById(R.id.tv_title);
        tvTitle.setVisibility(tvTitleVisible);
        tvTitle.setText(title == null ? "" : title);
        TextView tvMsg = toastView.findViewById(R.id.tv_msg);
        tvMsg.setVisibility(tvMsgVisible);
        tvMsg.setText(msg == null ? "" : msg);
        toast = new Toast(appContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
    }


    public static void showTitle(String title) {
        create(View.VISIBLE, View.GONE, View.GONE, title, null);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showMsg(String title, String msg) {
        create(View.VISIBLE, View.VISIBLE, View.GONE, title, msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showNotice(String msg) {
        create(View.GONE, View.VISIBLE, View.VISIBLE, null, msg);
        // Placed at top center, 80 pixels down, and kept at the short duration set by create.
        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 80);
        toast.show();
    }

}
