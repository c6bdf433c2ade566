/*
 * Adds screen chrome and dialogs on top of BaseSupportActivity for presenter-backed activities.
 * onCreate sets up the status bar before super.onCreate, then warns about multi-window mode, lets
 * the window show over the lock screen and makes the navigation bar transparent. A foreground flag
 * follows onResume and onStop. Two dialog slots are kept: progressDialog, shared by showProgress
 * and showProgressBar, and alertDialog, which holds the confirm or loading dialog that
 * closeProgressDialog dismisses.
 */
package com.elsavan.examination.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.widget.ProgressDialog;
import com.elsavan.examination.utils.CommonUtils;
import com.jess.arms.mvp.IPresenter;

public abstract class CustomNormalBaseActivity<T extends IPresenter> extends BaseSupportActivity<T> {
    //状态栏
    protected ImmersionBar mImmersionBar;
    /**
     * True from onResume until onStop; onPause does not clear it, so a paused but still visible
     * activity counts as foreground.
     */
    private boolean isForeground = false;
    private ProgressDialog progressDialog;
    /**
     * Holds whichever dialog showConfirm or showProgressDialog opened last; opening a new one
     * replaces the reference without dismissing the earlier dialog.
     */
    private AlertDialog alertDialog;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置标来栏颜色
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        super.onCreate(savedInstanceState);
        //禁止多窗口模式
        checkIsMultiWindows();
        //锁屏时显示页面
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
//导航栏颜色
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.transparent));
        }

    }

    public void checkIsMultiWindows() {
        // isInMultiWindowMode exists from API 24. The listener passed is empty, so the hint only
        // informs and the activity keeps running.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            if (isInMultiWindowMode()) {
                CommonUtils.showDialogHint(this, "禁止使用多窗口模式，请诚信参考", "考试提示", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.destroy(this, new Dialog(this));
    }

    /**
     * One ProgressDialog is created lazily and shared with showProgressBar. Any exception, such as
     * showing after the window is gone, is swallowed.
     */
    protected void showProgress(boolean isShow) {
        try {
            if (progressDialog == null)
                progressDialog = new ProgressDialog(this);

            if (isShow) {
                progressDialog.show();
                progressDialog.showProgress();
            } else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    protected void showProgressBar(boolean isShow) {
        try {
            if (progressDialog == null)
                progressDialog = new ProgressDialog(this);

            if (isShow) {
                progressDialog.show();
                // Same shared dialog as showProgress; only the mode call made after show differs,
                // so the last caller decides what it displays.
                progressDialog.showProgressBar();
            } else {
                // A hide request checks isShowing first, so hiding when nothing is shown does
                // nothing.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    protected TextView tvTitle, tvLeft;
    protected ImageView ivLeft, ivRight;
    protected TextView tvRightDetail;

    /**
     * Needs setContentView first, since every lookup reads the current layout; the nav-home icon
     * then always finishes the activity.
     */
    protected void initTitle() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivLeft = (ImageView) findViewById(R.id.ivNavHome);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        tvRightDetail = (TextView) findViewById(R.id.tvRightDetail);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        ivLeft.setOnClickListener(view -> {
            this.finish();
        });
    }

    protected boolean getForeState() {
        return isForeground;
    }


    /**
     * Not cancelable. Cancel closes this dialog directly, even if alertDialog has since been
     * replaced. The confirm listener must dismiss it itself.
     */
    public void showConfirm(String msg, View.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_confirm, null);
        builder.setView(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_title.setText(msg);
        final AlertDialog confirmDialog = builder.create();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(onClickListener);
        // Stored in alertDialog, so closeProgressDialog can also close it.
        alertDialog = confirmDialog;
        alertDialog.show();
    }

    public TextView showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Unlike the confirm dialog, this one can be cancelled by the user.
        builder.setCancelable(true);
        View view = View.inflate(this, R.layout.dialog_loading, null);
        builder.setView(view);
        ProgressBar pb_loading = view.findViewById(R.id.pb_loading);
        TextView tv_hint = view.findViewById(R.id.tv_hint);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pb_loading.setIndeterminateTintList(ContextCompat.getColorStateList(this, R.color.blue));
        }
        alertDialog = builder.create();
        alertDialog.show();
        // The hint TextView is returned so the caller can change the loading text while the dialog
        // shows; closeProgressDialog dismisses it.
        return tv_hint;
    }

    public void closeProgressDialog() {
        // Only the latest alertDialog is dismissed; exceptions, such as a window already gone, are
        // printed and not rethrown.
        try {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
