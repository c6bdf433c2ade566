/*
 * Shows a full-screen, cancellable loading dialog whose layout offers two indicators: an animated
 * image loaded through Glide, or a plain ProgressBar. The views are bound in onCreate, which runs
 * on the first show(), so showProgress and showProgressBar must be called after show(). Each of
 * them makes one indicator visible and hides the other.
 */
package com.elsavan.examination.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elsavan.examination.R;

import java.util.Objects;

/**
 * 加载进度条弹窗
 */
public class ProgressDialog extends Dialog {

    private Context mContext;
    ImageView ivProgress;
    ProgressBar pb_Progress;
    public ProgressDialog(Context context) {
        super(context, R.style.FaceCheckDialog);
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_layout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Stretches the window to fill the screen; requireNonNull makes a missing window fail here
        // at once.
        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ivProgress = findViewById(R.id.ivProgress);
        pb_Progress = findViewById(R.id.pb_Progress);
    }

    /**
     * 显示动画加载图
     */
    public void showProgress() {
        ivProgress.setVisibility(View.VISIBLE);
        pb_Progress.setVisibility(View.GONE);
        // The drawable is loaded again on every call, and Glide replaces any earlier request aimed
        // at the same ImageView.
        Glide.with(mContext).load(R.drawable.progress).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(ivProgress);
    }
    /**
     * 显示进度条
     */
    public void showProgressBar() {
        ivProgress.setVisibility(View.GONE);
        pb_Progress.setVisibility(View.VISIBLE);
    }
}
